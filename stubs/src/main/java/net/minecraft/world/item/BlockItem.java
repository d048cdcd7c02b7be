// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.BlockItem: only what the mods and host call.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
