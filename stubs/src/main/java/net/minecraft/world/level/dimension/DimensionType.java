// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.dimension.DimensionType: only what the mods and host call.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling, double coordinateScale, int minY, int height, int logicalHeight) {
    public static double getTeleportationScale(DimensionType from, DimensionType to) {
        return from.coordinateScale / to.coordinateScale;
    }
}
