// Stand-in for Minecraft 1.21.1's net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    /**
     * Exact here; Minecraft's Mth.sin uses a lookup table.
     */
    public static float sin(float f) { return (float) Math.sin(f); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    // into [-180, 180)
    public static float wrapDegrees(float deg) {
        float f = deg % 360.0f;
        if (f >= 180.0f) f -= 360.0f;
        if (f < -180.0f) f += 360.0f;
        return f;
    }
    public static float rotLerp(float t, float from, float to) { return from + t * wrapDegrees(to - from); }
}
