// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.FloatTag..
package net.minecraft.nbt;

public record FloatTag(float data) implements Tag {
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    public byte getId() { return TAG_FLOAT; }
    public Number getAsNumber() { return data; }
}
