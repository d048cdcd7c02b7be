// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.Shapes: only what the mods and host call.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1), EMPTY = box(0, 0, 0, 0, 0, 0);
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return new VoxelShape(x0, y0, z0, x1, y1, z1);
    }
}
