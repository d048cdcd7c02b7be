// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ListTag: bad indexes read as 0/""/empty.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted, while Minecraft's list rejects an element unlike its others.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }
    public int getElementType() { return isEmpty() ? 0 : get(0).getId(); }
    private Tag at(int i) { return i >= 0 && i < size() ? get(i) : new CompoundTag(); }
    public CompoundTag getCompound(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return at(i) instanceof StringTag s ? s.data() : ""; }
    public float getFloat(int i) { return at(i).getAsNumber().floatValue(); }
    public double getDouble(int i) { return at(i).getAsNumber().doubleValue(); }
    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.copy()));
        return copy;
    }
}
