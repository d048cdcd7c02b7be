// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.IntTag..
package net.minecraft.nbt;

public record IntTag(int data) implements Tag {
    public static IntTag valueOf(int v) { return new IntTag(v); }
    public byte getId() { return TAG_INT; }
    public Number getAsNumber() { return data; }
}
