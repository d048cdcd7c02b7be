// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket: the border's centre and size when sent.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundInitializeBorderPacket(double newCenterX, double newCenterZ, double newSize) implements Packet<ClientGamePacketListener> {
    public ClientboundInitializeBorderPacket(WorldBorder border) { this(border.getCenterX(), border.getCenterZ(), border.getSize()); }
}
