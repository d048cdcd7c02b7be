// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.LevelChunk: only what the mods and host call.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final LevelChunkSection[] sections;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level; this.pos = pos;
        sections = new LevelChunkSection[level.getHeight() >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }
    public ChunkPos getPos() { return pos; }
    public LevelChunkSection[] getSections() { return sections; }
    public int getSectionYFromSectionIndex(int index) { return (level.getMinBuildHeight() >> 4) + index; }
    public BlockState getBlockState(BlockPos p) {
        int i = (p.getY() - level.getMinBuildHeight()) >> 4;
        return i < 0 || i >= sections.length ? Blocks.AIR.defaultBlockState()
                : sections[i].getBlockState(p.getX() & 15, p.getY() & 15, p.getZ() & 15);
    }
    /** Null outside the build height. */
    public BlockState setBlockState(BlockPos p, BlockState state, boolean moved) {
        // The moved flag is ignored and the old state is returned even when unchanged, where
        // Minecraft returns null; no heightmap or light is updated.
        int i = (p.getY() - level.getMinBuildHeight()) >> 4;
        return i < 0 || i >= sections.length ? null : sections[i].setBlockState(p.getX() & 15, p.getY() & 15, p.getZ() & 15, state);
    }
}
