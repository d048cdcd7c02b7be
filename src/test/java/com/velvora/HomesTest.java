/*
 * Drives the homes menu opened by /home by pressing inventory buttons. Each button id is slot × 3
 * + kind, where kind 0 saves, 1 travels and 2 deletes. The card helper reads home state back from
 * the client's open HomesScreen.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvora.client.HomesScreen;

import host.TestHost;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** /home opens the cards; buttons slot * 3 + kind save, travel to and delete a home. */
class HomesTest {

    private static HomesMenu.Home card(int slot) {
        // Reads from the screen's menu, so this throws unless a HomesScreen is the current screen.
        return ((HomesScreen) Minecraft.getInstance().screen).getMenu().homes().get(slot);
    }

    private static void press(ServerPlayer player, int id) {
        // Sends the click with the player's current container id, so the homes menu must be open
        // when this is called.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(player.containerMenu.containerId, id);
    }

    @Test
    void savesTravelsToAndDeletesAHome() {
        ServerPlayer player = TestHost.login("homer", false);
        TestHost.run(player, "/home");
        assertInstanceOf(HomesScreen.class, Minecraft.getInstance().screen);
        assertFalse(card(1).set());

        player.teleportTo(player.serverLevel(), 10.5, 64, -20.5, 0, 0);
        // Saves slot 1, which the messages call "Home 2". The card shows block coordinates, so x
        // 10.5 becomes 10 and z -20.5 becomes -21.
        press(player, 1 * 3);
        assertTrue(card(1).set());
        assertEquals(10, card(1).x());
        assertEquals(-21, card(1).z());

        player.teleportTo(player.serverLevel(), 40, 64, 40, 0, 0);
        press(player, 1 * 3 + 1);
        TestHost.tick(EssentialsConfig.WARMUP_SECONDS.getAsInt() * 20);
        // Travel restores the exact saved position (10.5, -20.5), not the card's rounded block
        // coordinates.
        assertEquals(10.5, player.getX());
        assertEquals(-20.5, player.getZ());

        TestHost.run(player, "/home");
        press(player, 1 * 3 + 2);
        assertFalse(card(1).set());
        assertEquals(java.util.List.of("Home 2 saved.", "Teleporting to Home 2 in 5 seconds. Don't move!"),
                TestHost.messages(player).subList(0, 2));
    }
}
