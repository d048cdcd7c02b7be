package com.vallevo;

import static org.junit.jupiter.api.Assertions.*;

import host.TestHost;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.FlatGenerator;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** O1: Cog Ore and Cog Scrap listed, mined, dropped and generated; O2: /vallevo locate. */
class ValleVoTest {

    private static List<String> tab(String path) {
        return ModLoader.buildTab(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(path)), false)
                .stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();
    }

    /** Ore blocks in the chunks up to radius from chunk (0, 0). */
    private static List<BlockPos> ores(ServerLevel level, int radius) {
        List<BlockPos> found = new ArrayList<>();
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
    void oresAreListedMinedWithAPickaxeAndGeneratedInStone() {
        var level = TestHost.level("minecraft:overworld");
        assertEquals(List.of("vallevo:cog_ore", "vallevo:deepslate_cog_ore"), tab("natural_blocks"));
        assertEquals(List.of("vallevo:cog_scrap"), tab("ingredients"));
        var pickaxe = TagKey.create(Registries.BLOCK, ResourceLocation.parse("minecraft:mineable/pickaxe"));
        for (String id : List.of("cog_ore", "deepslate_cog_ore")) {
            var ore = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("vallevo", id)).defaultBlockState();
            assertTrue(ore.requiresCorrectToolForDrops() && ore.is(pickaxe));
            assertTrue(FlatGenerator.jsons("data/vallevo/loot_table/blocks/" + id + ".json").get(0).toString()
                    .contains("\"name\":\"vallevo:cog_scrap\""));
        }
        var ores = ores(level, 1);
        assertTrue(ores.size() > 20);
        for (BlockPos pos : ores) assertEquals(pos.getY() < 0, level.getBlockState(pos).is(ValleVo.DEEPSLATE_COG_ORE.get()));
        assertEquals(List.of(), ores(TestHost.level("minecraft:the_nether"), 0));
    }

    @Test
    void locateCountsNearestAndBandsForOpsOnly() {
        ServerPlayer op = TestHost.login("oreFinder", true), guest = TestHost.login("oreGuest", false);
        var ores = ores(op.serverLevel(), 1);
        assertEquals(ores.size(), TestHost.run(op, "/vallevo locate 1"));
        var lines = TestHost.messages(op);
        assertEquals("Cog Ore scan: 3x3 chunks", lines.get(0));
        long chunks = ores.stream().map(p -> (p.getX() >> 4) + "," + (p.getZ() >> 4)).distinct().count();
        assertTrue(lines.get(1).startsWith(ores.size() + " blocks in " + chunks + "/9 chunks"), lines.get(1));
        var at = op.blockPosition();
        double near = ores.stream().mapToDouble(p -> p.distSqr(at)).min().getAsDouble();
        String[] w = lines.get(2).split("[\\[\\], ]+");
        assertEquals(List.of("Nearest:", w[1], w[2], w[3], "" + Math.round(Math.sqrt(near)), "blocks", "away"), List.of(w));
        var found = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
        assertTrue(ores.contains(found) && found.distSqr(at) == near);
        assertEquals("By height: " + ores.stream().collect(Collectors.groupingBy(p -> Math.floorDiv(p.getY(), 16) * 16, TreeMap::new,
                Collectors.counting())).entrySet().stream().map(e -> e.getKey() + ".." + (e.getKey() + 15) + ": " + e.getValue())
                .collect(Collectors.joining(", ")), lines.get(3));

        assertEquals(0, TestHost.run(op, "/vallevo locate 17"));
        assertEquals(0, TestHost.run(guest, "/vallevo locate"));
        op.teleportTo(TestHost.level("minecraft:the_nether"), 0.5, 40, 0.5, 0, 0);
        TestHost.messages(op);
        assertEquals(0, TestHost.run(op, "/vallevo locate"));
        assertTrue(TestHost.messages(op).get(0).startsWith("No Cog Ore in the 9x9 chunks around you."));
        List.of(op, guest).forEach(TestHost.SERVER.getPlayerList()::logout);
    }
}
