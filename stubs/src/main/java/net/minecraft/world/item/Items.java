// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items: the vanilla items the mods and host name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Items {
    /**
     * Beds, compass, map, crossbow, ender eye and pearl are plain items here with no use
     * behaviour, and the pickaxes take no durability, unlike the game's item classes.
     */
    public static final Item AIR = block(Blocks.AIR), STONE = block(Blocks.STONE), GRASS_BLOCK = block(Blocks.GRASS_BLOCK),
            PACKED_MUD = item("packed_mud", 64), MUD_BRICKS = item("mud_bricks", 64),
            RED_BED = item("red_bed", 1), LIGHT_GRAY_BED = item("light_gray_bed", 1),
            COMPASS = item("compass", 64), MAP = item("map", 64), CROSSBOW = item("crossbow", 1),
            ENDER_EYE = item("ender_eye", 64), ENDER_PEARL = item("ender_pearl", 16),
            WOODEN_PICKAXE = pickaxe("wooden_pickaxe", BlockTags.INCORRECT_FOR_WOODEN_TOOL),
            STONE_PICKAXE = pickaxe("stone_pickaxe", BlockTags.INCORRECT_FOR_STONE_TOOL),
            DIAMOND_PICKAXE = pickaxe("diamond_pickaxe", BlockTags.INCORRECT_FOR_DIAMOND_TOOL);

    private static Item item(String id, int stackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item(new Item.Properties().stacksTo(stackSize)));
    }
    /** A pickaxe of a tier: blocks of mineable/pickaxe drop, but not those its tier's tag names (the game's tool rules). */
    private static Item pickaxe(String id, TagKey<Block> incorrect) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item(new Item.Properties().stacksTo(1)) {
            @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
                return !state.is(incorrect) && state.is(BlockTags.MINEABLE_WITH_PICKAXE);
            }
        });
    }
    /** A block's item takes the block's id. */
    private static Item block(Block block) {
        return BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }
}
