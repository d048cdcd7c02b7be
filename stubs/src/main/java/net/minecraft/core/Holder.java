// Stand-in for Minecraft 1.21.1's net.minecraft.core.Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    default boolean is(TagKey<T> tag) { return false; }
    default boolean is(ResourceKey<T> key) { return false; }
    static <T> Holder<T> direct(T value) { return () -> value; }

    /**
     * Unlike Minecraft, a Reference here is in no tag.
     */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public boolean is(ResourceKey<T> k) { return key.equals(k); }
    }
}
