// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.EntityArgument: a player name (or @s), looked up when read.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument player() { return new EntityArgument(); }
    public String parse(StringReader reader) throws CommandSyntaxException {
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) reader.setCursor(reader.getCursor() + 1);
        String name = (selector ? "@" : "") + reader.readUnquotedString();
        if (name.isEmpty()) throw CommandSyntaxException.of("Expected name");
        return name;
    }
    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Only @s counts as a selector here; Minecraft also resolves @p, @r, UUIDs and selector
        // arguments, which this stub looks up as player names and so fails.
        ServerPlayer player = target.equals("@s") ? source.getPlayer() : source.getServer().getPlayerList().getPlayerByName(target);
        if (player == null) throw new CommandSyntaxException(Component.literal("No player was found"));
        return player;
    }
}
