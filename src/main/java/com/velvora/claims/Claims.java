package com.velvora.claims;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/** Claim checks for RTP against FTB Chunks and Open Parties and Claims. An integration that throws is logged
 *  once and skipped from then on. */
public final class Claims {
    private static final Logger LOG = LogUtils.getLogger();
    /**
     * Set on the first throw and never reset, so a broken integration is skipped for the rest of
     * the run instead of logging on every check.
     */
    private static boolean ftbFailed, opacFailed;

    private Claims() {}

    /** True if any chunk in the 3×3 area around {@code center} is claimed, so RTP won't land near a claim. */
    public static boolean nearClaim(ServerLevel level, ChunkPos center) {
        // Checks the nine chunks from center-1 to center+1 on both axes and stops at the first
        // claimed one.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (isClaimed(level, new ChunkPos(center.x + dx, center.z + dz))) return true;
        return false;
    }

    public static boolean isClaimed(ServerLevel level, ChunkPos pos) {
        ModList mods = ModList.get();
        if (!ftbFailed && mods.isLoaded("ftbchunks")) {
            try {
                // An unclaimed FTB result falls through so OPAC is still consulted.
                if (FtbChunksClaims.isClaimed(level, pos)) return true;
            } catch (Throwable t) {
                ftbFailed = true;
                LOG.warn("FTB Chunks claim check failed, RTP will ignore FTB claims", t);
            }
        }
        if (!opacFailed && mods.isLoaded("openpartiesandclaims")) {
            try {
                // If OPAC throws, the chunk counts as unclaimed.
                return OpenPartiesClaims.isClaimed(level, pos);
            } catch (Throwable t) {
                opacFailed = true;
                LOG.warn("Open Parties and Claims check failed, RTP will ignore OPAC claims", t);
            }
        }
        return false;
    }
}
