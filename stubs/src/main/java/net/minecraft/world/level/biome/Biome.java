// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Biome: the biomes by id, each in its vanilla tag.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;

public class Biome {
    /** A biome's holder answers for the one tag it is in, if any (no vanilla data files here). */
    private record Tagged(Biome value, TagKey<Biome> tag) implements Holder<Biome> {
        @Override public boolean is(TagKey<Biome> other) { return other.equals(tag); }
    }
    public static final Map<ResourceLocation, Holder<Biome>> BIOMES = new HashMap<>();
    public static final Holder<Biome> PLAINS = add("plains", null);
    static {
        for (String id : "ocean deep_ocean".split(" ")) add(id, BiomeTags.IS_OCEAN);
        for (String id : "river frozen_river".split(" ")) add(id, BiomeTags.IS_RIVER);
    }

    private static Holder<Biome> add(String id, TagKey<Biome> tag) {
        Holder<Biome> biome = new Tagged(new Biome(), tag);
        BIOMES.put(ResourceLocation.withDefaultNamespace(id), biome);
        return biome;
    }
}
