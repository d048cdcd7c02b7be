// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.FluidState: only what the mods and host call.
package net.minecraft.world.level.material;

/** The fluid a block holds; an empty name means none. */
public record FluidState(String fluid) {
    public static final FluidState EMPTY = new FluidState("");
    public boolean isEmpty() { return fluid.isEmpty(); }
}
