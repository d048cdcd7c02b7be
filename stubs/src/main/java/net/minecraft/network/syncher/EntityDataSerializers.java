// Stand-in for Minecraft 1.21.1's net.minecraft.network.syncher.EntityDataSerializers: only what the mods and host call.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
}
