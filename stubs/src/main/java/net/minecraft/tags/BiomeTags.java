// Stand-in for Minecraft 1.21.1's net.minecraft.tags.BiomeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Only two biome tags exist here, where vanilla defines many.
 */
public final class BiomeTags {
    public static final TagKey<Biome> IS_OCEAN = tag("is_ocean"), IS_RIVER = tag("is_river");

    private static TagKey<Biome> tag(String id) { return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(id)); }
}
