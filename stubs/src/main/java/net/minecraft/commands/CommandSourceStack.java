// Stand-in for Minecraft 1.21.1's net.minecraft.commands.CommandSourceStack: who runs a command, where, with what rights.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final MinecraftServer server; private final ServerLevel level; private final Entity entity;
    private final Vec3 position; private final Vec2 rotation; private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position, Vec2 rotation, int permission) {
        this.server = server; this.level = level; this.entity = entity; this.position = position; this.rotation = rotation; this.permission = permission;
    }
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public Vec2 getRotation() { return rotation; }
    /**
     * Returns one shared instance, unlike Minecraft, which returns the server's registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
    public boolean hasPermission(int level) { return permission >= level; }
    public boolean isPlayer() { return entity instanceof ServerPlayer; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException(Component.literal("A player is required to run this command here"));
    }
    /** Informing other operators (broadcast) is left out. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { send(message.get()); }
    public void sendFailure(Component message) { send(message.copy().withStyle(ChatFormatting.RED)); }
    private void send(Component message) {
        if (entity != null) entity.sendSystemMessage(message); else System.out.println(message.getString());
    }
}
