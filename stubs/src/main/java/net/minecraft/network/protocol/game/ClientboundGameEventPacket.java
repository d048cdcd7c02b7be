// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundGameEventPacket: a numbered game event and its value.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type event, float param) implements Packet<ClientGamePacketListener> {
    /** The game mode changed; the value is the new mode's id. */
    public static final Type CHANGE_GAME_MODE = new Type(3);

    public record Type(int id) {}
}
