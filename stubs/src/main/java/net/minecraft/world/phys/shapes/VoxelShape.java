// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.VoxelShape: only what the mods and host call.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

/** One box inside the unit cube. */
public class VoxelShape {
    final double x0, y0, z0, x1, y1, z1;
    VoxelShape(double x0, double y0, double z0, double x1, double y1, double z1) {
        this.x0 = x0; this.y0 = y0; this.z0 = z0; this.x1 = x1; this.y1 = y1; this.z1 = z1;
    }
    public boolean isEmpty() { return x1 <= x0 || y1 <= y0 || z1 <= z0; }

    /** True when the box reaches that side of the cube and spans it on the other two axes. */
    public boolean coversFace(Direction side) {
        return !isEmpty() && covers(x0, x1, side.getStepX()) && covers(y0, y1, side.getStepY()) && covers(z0, z1, side.getStepZ());
    }
    private static boolean covers(double lo, double hi, int step) { return step < 0 ? lo <= 0 : step > 0 ? hi >= 1 : lo <= 0 && hi >= 1; }
}
