// Stand-in for Minecraft 1.21.1's net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only seven block tags exist here, a few of vanilla's many.
 */
public final class BlockTags {
    public static final TagKey<Block> LEAVES = tag("leaves"), FIRE = tag("fire"), CAMPFIRES = tag("campfires"),
            MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe"), INCORRECT_FOR_WOODEN_TOOL = tag("incorrect_for_wooden_tool"),
            INCORRECT_FOR_STONE_TOOL = tag("incorrect_for_stone_tool"), INCORRECT_FOR_DIAMOND_TOOL = tag("incorrect_for_diamond_tool");

    private static TagKey<Block> tag(String id) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(id)); }
}
