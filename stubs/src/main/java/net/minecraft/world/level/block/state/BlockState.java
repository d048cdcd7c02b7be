// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockState: only what the mods and host call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The one state of a block (no properties). */
public class BlockState {
    private final Block block;
    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return block.isIn(tag); }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean blocksMotion() { return !block.getShape().isEmpty(); }
    /**
     * Level and position are ignored; the block's one shape serves for collision and face checks,
     * where Minecraft asks each state.
     */
    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return block.getShape(); }
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction side) { return block.getShape().coversFace(side); }
    public boolean requiresCorrectToolForDrops() { return block.properties.requiresTool; }
    public FluidState getFluidState() {
        return block.properties.liquid ? new FluidState(BuiltInRegistries.BLOCK.getKey(block).toString()) : FluidState.EMPTY;
    }
}
