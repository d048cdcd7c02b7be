// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ByteTag..
package net.minecraft.nbt;

public record ByteTag(byte data) implements Tag {
    public static ByteTag valueOf(boolean b) { return new ByteTag((byte) (b ? 1 : 0)); }
    public byte getId() { return TAG_BYTE; }
    public Number getAsNumber() { return data; }
}
