// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.LevelChunkSection: only what the mods and host call.
package net.minecraft.world.level.chunk;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 states as palette indexes; the palette only grows, like Minecraft's. */
public class LevelChunkSection {
    private final List<BlockState> palette = new ArrayList<>(List.of(Blocks.AIR.defaultBlockState()));
    private short[] data;
    /**
     * Only non-air blocks are counted; Minecraft's section also counts ticking blocks and fluids.
     */
    private int nonAir;

    public boolean hasOnlyAir() { return nonAir == 0; }
    public boolean maybeHas(Predicate<BlockState> test) { return palette.stream().anyMatch(test); }
    public BlockState getBlockState(int x, int y, int z) {
        return palette.get(data == null ? 0 : data[y << 8 | z << 4 | x]);
    }
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        if (data == null) data = new short[4096];
        int k = palette.indexOf(state);
        if (k < 0) { k = palette.size(); palette.add(state); }
        BlockState old = palette.get(data[y << 8 | z << 4 | x]);
        data[y << 8 | z << 4 | x] = (short) k;
        nonAir += (state.isAir() ? 0 : 1) - (old.isAir() ? 0 : 1);
        return old;
    }
}
