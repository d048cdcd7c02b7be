// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.DoubleTag..
package net.minecraft.nbt;

public record DoubleTag(double data) implements Tag {
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    public byte getId() { return TAG_DOUBLE; }
    public Number getAsNumber() { return data; }
}
