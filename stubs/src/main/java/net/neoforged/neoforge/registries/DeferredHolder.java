// Stand-in for NeoForge's DeferredHolder: a registry id whose value is looked up in the registry once it is there.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) { this.registryKey = registryKey; this.id = id; }

    @SuppressWarnings("unchecked")
    private void bind() {
        Registry<R> registry = RegisterEvent.registry(registryKey);
        if (value == null && registry.containsKey(id)) value = (T) registry.get(id);
    }

    @Override public T get() {
        bind();
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
    public boolean isBound() { bind(); return value != null; }
    public ResourceLocation getId() { return id; }
}
