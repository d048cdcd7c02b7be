// Stand-in for Minecraft 1.21.1's net.minecraft.network.syncher.EntityDataSerializer: only what the mods and host call.
package net.minecraft.network.syncher;

// Values are never sent anywhere, so a serializer only marks the value type.
public interface EntityDataSerializer<T> {}
