// Stand-in for Minecraft 1.21.1's net.minecraft.server.network.ServerGamePacketListenerImpl: only what the mods and host call.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

// No network: packets "sent" to the player are kept for the host to inspect.
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) { sent.add(packet); }
}
