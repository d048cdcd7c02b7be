// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public record ClientboundInitializeBorderPacket(WorldBorder border) implements Packet<ClientGamePacketListener> {}
