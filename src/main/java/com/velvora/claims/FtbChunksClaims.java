package com.velvora.claims;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

/** Asks FTB Chunks' API whether a chunk is claimed. Only called while FTB Chunks is loaded. */
final class FtbChunksClaims {
    private FtbChunksClaims() {}

    static boolean isClaimed(ServerLevel level, ChunkPos pos) {
        // A chunk nobody claimed has no entry in the manager.
        return FTBChunksAPI.api().getManager().getChunk(new ChunkDimPos(level.dimension(), pos)) != null;
    }
}
