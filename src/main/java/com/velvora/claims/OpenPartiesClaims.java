package com.velvora.claims;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

import xaero.pac.common.server.api.OpenPACServerAPI;

/** Asks Open Parties and Claims' server API whether a chunk is claimed. Only called while OPAC is loaded. */
final class OpenPartiesClaims {
    private OpenPartiesClaims() {}

    static boolean isClaimed(ServerLevel level, ChunkPos pos) {
        // The claims manager answers null for a chunk without a claim.
        return OpenPACServerAPI.get(level.getServer()).getServerClaimsManager()
                .get(level.dimension().location(), pos.x, pos.z) != null;
    }
}
