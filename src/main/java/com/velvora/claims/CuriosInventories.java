package com.velvora.claims;

import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;

/** Saves and restores a player's Curios inventory. */
public final class CuriosInventories {
    private CuriosInventories() {}

    /** Save the player's equipped Curios, then clear them. Empty tag if the player has no Curios inventory. */
    public static ListTag saveAndClear(ServerPlayer player) {
        // Always returns a tag, never null, so callers can store it and later hand it to load
        // without a check.
        return CuriosApi.getCuriosInventory(player).map(h -> h.saveInventory(true)).orElseGet(ListTag::new);
    }

    /** Restore a previously saved Curios state onto the player. No-op if the player has no Curios inventory. */
    public static void load(ServerPlayer player, ListTag tag) {
        // Nothing is restored when the Curios capability is absent.
        CuriosApi.getCuriosInventory(player).ifPresent(h -> h.loadInventory(tag));
    }
}
