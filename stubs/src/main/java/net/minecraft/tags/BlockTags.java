// Stand-in for Minecraft 1.21.1's net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = tag("leaves"), FIRE = tag("fire"), CAMPFIRES = tag("campfires");

    private static TagKey<Block> tag(String id) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(id)); }
}
