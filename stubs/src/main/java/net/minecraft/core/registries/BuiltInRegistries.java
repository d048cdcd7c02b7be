// Stand-in for Minecraft 1.21.1's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES_BY_KEY = new LinkedHashMap<>();
    /**
     * This class registers no air entry, so unknown ids give null until something registers one;
     * Minecraft always holds the default entry.
     */
    public static final DefaultedRegistry<Item> ITEM = add(new DefaultedRegistry<>(Registries.ITEM, air()));
    public static final DefaultedRegistry<Block> BLOCK = add(new DefaultedRegistry<>(Registries.BLOCK, air()));
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<MenuType<?>> MENU = add(new Registry<>(Registries.MENU));
    public static final Registry<SoundEvent> SOUND_EVENT = add(new Registry<>(Registries.SOUND_EVENT));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(new Registry<>(Registries.PARTICLE_TYPE));

    private static ResourceLocation air() { return ResourceLocation.withDefaultNamespace("air"); }
    private static <R extends Registry<?>> R add(R registry) {
        REGISTRIES_BY_KEY.put(registry.key(), registry);
        return registry;
    }
}
