// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag: missing keys read as 0/""/empty.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public byte getId() { return TAG_COMPOUND; }
    public Tag get(String key) { return tags.get(key); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }
    public void putByte(String key, byte v) { put(key, new ByteTag(v)); } public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }
    public void putFloat(String key, float v) { put(key, FloatTag.valueOf(v)); } public void putDouble(String key, double v) { put(key, DoubleTag.valueOf(v)); }
    public void putBoolean(String key, boolean v) { put(key, ByteTag.valueOf(v)); }
    public void putUUID(String key, UUID v) { putString(key, v.toString()); } // kept as text
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    private Number number(String key) { return contains(key) ? get(key).getAsNumber() : 0; }
    public byte getByte(String key) { return number(key).byteValue(); } public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); } public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return get(key) instanceof StringTag s ? s.data() : ""; }
    /**
     * A UUID counts only when the key holds parsable text, since putUUID stores text rather than
     * Minecraft's four-int array.
     */
    public boolean hasUUID(String key) {
        try { return getUUID(key) != null; } catch (IllegalArgumentException e) { return false; }
    }
    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    // empty when missing or of another element type
    public ListTag getList(String key, int type) {
        return get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return copy;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
