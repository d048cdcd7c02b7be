// Stand-in for FTB Chunks' FTBChunksAPI: one claim manager holding claims in a plain map.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import java.util.HashMap;
import java.util.Map;

public final class FTBChunksAPI {
    private static final FTBChunksAPI API = new FTBChunksAPI();
    private final ClaimedChunkManager manager = new ClaimedChunkManager();

    public static FTBChunksAPI api() { return API; }
    public ClaimedChunkManager getManager() { return manager; }

    public record ClaimedChunk(ChunkDimPos pos) {}

    public static class ClaimedChunkManager {
        private final Map<ChunkDimPos, ClaimedChunk> claims = new HashMap<>();

        /** The claim on this chunk, or null when nobody claimed it. */
        public ClaimedChunk getChunk(ChunkDimPos pos) { return claims.get(pos); }
        public ClaimedChunk claim(ChunkDimPos pos) { return claims.computeIfAbsent(pos, ClaimedChunk::new); }
    }
}
