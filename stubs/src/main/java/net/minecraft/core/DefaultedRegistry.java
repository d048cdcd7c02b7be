// Stand-in for Minecraft 1.21.1's net.minecraft.core.DefaultedRegistry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> extends Registry<T> {
    private final ResourceLocation defaultId;
    public DefaultedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        super(key);
        this.defaultId = defaultId;
    }
    @Override public T get(ResourceLocation id) {
        T value = super.get(id);
        return value != null ? value : super.get(defaultId);
    }
    @Override public ResourceLocation getKey(T value) {
        ResourceLocation id = super.getKey(value);
        return id != null ? id : defaultId;
    }
}
