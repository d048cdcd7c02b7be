// Stand-in for Minecraft 1.21.1's net.minecraft.network.RegistryFriendlyByteBuf.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * The registry access is not kept.
     */
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {}
}
