// Stand-in for NeoForge's RegisterEvent: posted on each mod bus once per registry; DeferredRegister fills the registry then.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;

    public RegisterEvent(ResourceKey<? extends Registry<?>> key) { this.key = key; }
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return key; }

    @SuppressWarnings("unchecked")
    static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) BuiltInRegistries.REGISTRIES_BY_KEY.get(key); }
}
