/*
 * Checks per-world rules as players are moved directly with teleportTo, without commands or
 * warmup. The rules covered are the gamemode configured for each world and a separate inventory,
 * ender chest and Curios ring slot inside the creative world. It also checks that ops stay in
 * survival in the adventure world but still get creative mode, and that a name-tag team appears
 * only in listed worlds. Each test empties its config list and logs its players out in a finally
 * block, so a failed assertion leaves no config or logins behind.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.Team;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** Per-world gamemodes, the creative inventory group (with Curios), exempt ops. Hidden name tags. */
class WorldRulesTest {

    /**
     * Teleports straight to minecraft:<world> at 0.5, 64, 0.5; the assertions below show this
     * alone applies the world's rules.
     */
    private static void go(ServerPlayer player, String world) {
        player.teleportTo(TestHost.level("minecraft:" + world), 0.5, 64, 0.5, 0, 0);
    }

    private static GameType mode(ServerPlayer player) {
        return player.gameMode.getGameModeForPlayer();
    }

    private static List<ItemStack> curios(ServerPlayer player) {
        // Gives an empty list when there is no ring entry, so the isEmpty check does not fail on
        // null.
        return CuriosApi.getCuriosInventory(player).get().getEquippedCurios().getOrDefault("ring", List.of());
    }

    @Test
    void creativeWorldKeepsItsOwnInventoryAndGamemode() {
        ServerPlayer player = TestHost.login("rulesBuilder", false);
        ServerPlayer op = TestHost.login("rulesOp", true);
        // creative maps to creative mode and the_nether to adventure; overworld is not listed and
        // ends up in survival, as asserted below.
        EssentialsConfig.WORLD_GAMEMODES.set(List.of("minecraft:creative=creative", "minecraft:the_nether=adventure"));
        try {
            // Fills a hotbar slot, the ender chest and a ring curio, so the swap can be seen in
            // all three.
            player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_PICKAXE));
            player.getEnderChestInventory().setItem(0, new ItemStack(Items.MAP));
            CuriosApi.getCuriosInventory(player).get().setEquippedCurio("ring", 0, new ItemStack(Items.RED_BED));

            // Entering creative swaps in an empty inventory, ender chest and curios, and sends one
            // notice.
            go(player, "creative");
            assertEquals(GameType.CREATIVE, mode(player));
            assertTrue(player.getInventory().items.get(0).isEmpty());
            assertTrue(player.getEnderChestInventory().getItem(0).isEmpty());
            assertTrue(curios(player).isEmpty());
            assertEquals(List.of("Creative inventory loaded."), TestHost.messages(player));
            // This stone marks the creative inventory, so the later return to creative can show it
            // was kept.
            player.getInventory().setItem(0, new ItemStack(Items.STONE));

            // Leaving creative brings back the pickaxe, map and bed, while the nether's own mode
            // is applied.
            go(player, "the_nether");
            assertEquals(GameType.ADVENTURE, mode(player));
            assertTrue(player.getInventory().items.get(0).is(Items.DIAMOND_PICKAXE));
            assertTrue(player.getEnderChestInventory().getItem(0).is(Items.MAP));
            assertTrue(curios(player).get(0).is(Items.RED_BED));
            go(player, "overworld");
            assertEquals(GameType.SURVIVAL, mode(player));
            go(player, "creative");
            // The stone is back, so the creative inventory is stored separately and kept between
            // visits.
            assertTrue(player.getInventory().items.get(0).is(Items.STONE));

            // The op stays in survival in the adventure world but still gets creative mode in the
            // creative world.
            go(op, "the_nether");
            assertEquals(GameType.SURVIVAL, mode(op));
            go(op, "creative");
            assertEquals(GameType.CREATIVE, mode(op));
        } finally {
            EssentialsConfig.WORLD_GAMEMODES.set(List.of());
            TestHost.SERVER.getPlayerList().logout(player);
            TestHost.SERVER.getPlayerList().logout(op);
        }
    }

    @Test
    void nameTagsHiddenOnlyInConfiguredWorlds() {
        ServerPlayer player = TestHost.login("rulesHidden", false);
        // The list holds the name nether, while the test enters the world by the id
        // minecraft:the_nether.
        EssentialsConfig.HIDDEN_NAMETAG_WORLDS.set(List.of("nether"));
        try {
            go(player, "the_nether");
            // In the listed world the player is put on a scoreboard team whose name tags never
            // show.
            Team team = TestHost.SERVER.getScoreboard().getPlayersTeam("rulesHidden");
            assertEquals(Team.Visibility.NEVER, team.getNameTagVisibility());
            go(player, "overworld");
            // Outside the listed worlds the player is on no team at all, rather than on a visible
            // one.
            assertNull(TestHost.SERVER.getScoreboard().getPlayersTeam("rulesHidden"));
        } finally {
            EssentialsConfig.HIDDEN_NAMETAG_WORLDS.set(List.of());
            TestHost.SERVER.getPlayerList().logout(player);
        }
    }
}
