// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.Tag: non-numbers read as 0.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
    int TAG_BYTE = 1, TAG_INT = 3, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;
    byte getId();
    default Tag copy() { return this; }
    default Number getAsNumber() { return 0; }
}
