// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ChunkPos: only what the mods and host call.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x, z;
    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
    public static long asLong(int x, int z) { return (x & 0xFFFFFFFFL) | (long) z << 32; }
    @Override public boolean equals(Object o) { return o instanceof ChunkPos p && p.x == x && p.z == z; }
    /**
     * The game's ChunkPos hashes x and z with its own formula, so hash order differs.
     */
    @Override public int hashCode() { return Long.hashCode(asLong(x, z)); }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
