// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.border.WorldBorder: only what the mods and host call.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX, centerZ, size = 5.9999968E7;
    public void setCenter(double x, double z) { centerX = x; centerZ = z; }
    public void setSize(double size) { this.size = size; }
    public double getSize() { return size; }
    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public boolean isWithinBounds(double x, double z) {
        return x >= centerX - size / 2 && x < centerX + size / 2 && z >= centerZ - size / 2 && z < centerZ + size / 2;
    }
    /** The block holding the point pulled inside the border (y untouched). */
    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(clamp(x, centerX), y, clamp(z, centerZ));
    }
    private double clamp(double v, double center) {
        return Math.max(center - size / 2, Math.min(center + size / 2 - 1.0E-5, v));
    }
}
