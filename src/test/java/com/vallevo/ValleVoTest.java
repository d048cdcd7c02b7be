/*
 * Checks that the Cog Ore blocks and Cog Scrap appear in their creative tabs, that the ores drop
 * scrap only when mined with a stone pickaxe, and that ore generates in the overworld but not in
 * the nether. A second test drives /vallevo locate, checking its refusals and its report lines for
 * hand-placed ore. The ores helper scans whole columns of chunks, and the locate test drains chat
 * so each message check sees only new lines.
 */
package com.vallevo;

import static org.junit.jupiter.api.Assertions.*;

import host.TestHost;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** Cog Ore and Cog Scrap listed, mined with the right tool only, generated; /vallevo locate. */
class ValleVoTest {

    /**
     * Builds the tab's contents for a creative tab key in the default namespace and maps each
     * stack to its item registry id, keeping tab order so list equality also checks ordering.
     */
    private static List<String> tab(String path) {
        return ModLoader.buildTab(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(path)), false)
                .stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();
    }

    /** Ore blocks in the chunks up to radius from chunk (0, 0). */
    private static List<BlockPos> ores(ServerLevel level, int radius) {
        List<BlockPos> found = new ArrayList<>();
        // The x and z loops run from -16·radius to 16·radius+15, covering chunks -radius through
        // radius on each axis. For example, radius 1 gives 48×48 columns (3×3 chunks), scanned
        // from the minimum to the maximum build height.
        for (int x = -16 * radius; x < 16 * radius + 16; x++)
            for (int z = -16 * radius; z < 16 * radius + 16; z++)
                for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
                    var pos = new BlockPos(x, y, z);
                    var block = level.getBlockState(pos).getBlock();
                    if (block == ValleVo.COG_ORE.get() || block == ValleVo.DEEPSLATE_COG_ORE.get()) found.add(pos);
                }
        return found;
    }

    @Test
    void oresAreListedDropScrapForAStonePickaxeOnlyAndAreGenerated() {
        var level = TestHost.level("minecraft:overworld");
        assertEquals(List.of("vallevo:cog_ore", "vallevo:deepslate_cog_ore"), tab("natural_blocks"));
        assertEquals(List.of("vallevo:cog_scrap"), tab("ingredients"));
        ServerPlayer miner = TestHost.login("oreMiner", false);
        var at = new BlockPos(0, 100, 0);
        for (var ore : List.of(ValleVo.COG_ORE.get(), ValleVo.DEEPSLATE_COG_ORE.get()))
            for (var tool : List.of(Items.STONE_PICKAXE, Items.WOODEN_PICKAXE, Items.AIR)) {
                miner.getInventory().setItem(0, new ItemStack(tool));
                level.setBlockAndUpdate(at, ore.defaultBlockState());
                assertTrue(miner.gameMode.destroyBlock(at) && level.getBlockState(at).isAir());
                // A limit of -1 removes every matching stack while counting it, so the scrap is
                // cleared before the next ore and tool pair and counts never carry over.
                assertEquals(tool == Items.STONE_PICKAXE ? 1 : 0, miner.getInventory().clearOrCountMatchingItems(
                        stack -> stack.is(ValleVo.COG_SCRAP.get()), -1, miner.inventoryMenu.getCraftSlots()));
            }
        TestHost.SERVER.getPlayerList().logout(miner);
        // A 3×3 chunk area of the overworld holds more than 20 ore blocks, while the nether's
        // origin chunk holds none.
        assertTrue(ores(level, 1).size() > 20);
        assertEquals(List.of(), ores(TestHost.level("minecraft:the_nether"), 0));
    }

    @Test
    void locateCountsNearestAndBandsForOpsOnly() {
        ServerPlayer op = TestHost.login("oreFinder", true), guest = TestHost.login("oreGuest", false);
        // An op asking for radius 17 gets 0, and a non-op gets 0 even without an argument.
        assertEquals(0, TestHost.run(op, "/vallevo locate 17"));
        assertEquals(0, TestHost.run(guest, "/vallevo locate"));
        var nether = TestHost.level("minecraft:the_nether");
        op.teleportTo(nether, 1000.5, 40, 1000.5, 0, 0);
        TestHost.messages(op);
        assertEquals(0, TestHost.run(op, "/vallevo locate"));
        // With no argument the scan covers 9×9 chunks, and this far out in the nether there is no
        // ore.
        assertTrue(TestHost.messages(op).get(0).startsWith("No Cog Ore in the 9x9 chunks around you."));
        // The three ores fall in different chunks around the player's chunk (62, 62): (62, 62),
        // (63, 62) and (61, 61). That gives 3 of the 9 chunks at radius 1.
        nether.setBlockAndUpdate(new BlockPos(1002, 40, 1000), ValleVo.COG_ORE.get().defaultBlockState());
        nether.setBlockAndUpdate(new BlockPos(1010, 10, 1000), ValleVo.COG_ORE.get().defaultBlockState());
        nether.setBlockAndUpdate(new BlockPos(990, 5, 990), ValleVo.DEEPSLATE_COG_ORE.get().defaultBlockState());
        assertEquals(3, TestHost.run(op, "/vallevo locate 1"));
        // The nearest ore, measured from x 1000.5, z 1000.5 at the same height, is about 1.58
        // blocks away and reported as 2. Heights group into 16-block bands, so Y 5 and 10 fall in
        // 0..15 and Y 40 falls in 32..47.
        assertEquals(List.of("Cog Ore scan: 3x3 chunks", "3 blocks in 3/9 chunks (0.33 per chunk), Y 5 to 40",
                "Nearest: [1002, 40, 1000] 2 blocks away", "By height: 0..15: 2, 32..47: 1"), TestHost.messages(op));
        List.of(op, guest).forEach(TestHost.SERVER.getPlayerList()::logout);
    }
}
