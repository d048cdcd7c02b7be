// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.StringTag..
package net.minecraft.nbt;

public record StringTag(String data) implements Tag {
    public static StringTag valueOf(String s) { return new StringTag(s); }
    public byte getId() { return TAG_STRING; }
}
