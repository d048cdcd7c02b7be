// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.Vec2: a rotation pair (x = pitch, y = yaw).
package net.minecraft.world.phys;

public class Vec2 {
    public final float x, y;
    public Vec2(float x, float y) { this.x = x; this.y = y; }
}
