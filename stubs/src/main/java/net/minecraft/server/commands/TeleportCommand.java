// Stand-in for Minecraft 1.21.1's net.minecraft.server.commands.TeleportCommand: a small stock-shaped /teleport and /tp.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class TeleportCommand {
    // "x y z" as one argument like the stock location (absolute coordinates only).
    private static final ArgumentType<Vec3> LOCATION = r -> {
        double[] v = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0 && !r.canRead()) throw CommandSyntaxException.of("Incomplete (expected 3 coordinates)");
            r.setCursor(r.getCursor() + (i > 0 ? 1 : 0));
            v[i] = ArgumentType.number(r, "Double", Double::valueOf, -3.0E7, 3.0E7);
        }
        return new Vec3(v[0], v[1], v[2]);
    };

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Targets and destination take one player each, where Minecraft accepts any entities as
        // targets and any entity as destination.
        dispatcher.register(Commands.literal("tp").requires(s -> s.hasPermission(2)).redirect(dispatcher.register(Commands.literal("teleport")
                .requires(s -> s.hasPermission(2))
                .then(Commands.argument("location", LOCATION).executes(c -> teleport(c, null)))
                .then(Commands.argument("destination", EntityArgument.player()).executes(c -> teleport(c, null)))
                .then(Commands.argument("targets", EntityArgument.player())
                        .then(Commands.argument("location", LOCATION).executes(c -> teleport(c, "targets")))
                        .then(Commands.argument("destination", EntityArgument.player()).executes(c -> teleport(c, "targets")))))));
    }

    /** Moves the targets player (else the source's) to the destination player or the location. */
    private static int teleport(CommandContext<CommandSourceStack> c, String targets) throws CommandSyntaxException {
        ServerPlayer who = targets == null ? c.getSource().getPlayerOrException() : EntityArgument.getPlayer(c, targets);
        ServerPlayer to = c.arguments().containsKey("destination") ? EntityArgument.getPlayer(c, "destination") : null;
        Vec3 pos = to != null ? to.position() : c.getArgument("location", Vec3.class);
        who.teleportTo(to != null ? to.serverLevel() : who.serverLevel(), pos.x, pos.y, pos.z, who.getYRot(), who.getXRot());
        // The text always gives the coordinates, even when teleporting to a player, where
        // Minecraft sends a translated message naming the destination entity.
        c.getSource().sendSuccess(() -> Component.literal("Teleported " + who.getGameProfile().getName() + " to "
                + pos.x + ", " + pos.y + ", " + pos.z), true);
        return 1;
    }
}
