/*
 * Checks hub routing: a first login sends a player to the configured hub world only once, and a
 * respawn goes to the hub when no respawn position is set. HUB_FOR_NEW_PLAYERS and HUB_ON_RESPAWN
 * each turn one of these off. The config is reset after every test because the tests change the
 * shared hub settings.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The first login sends a player to the hub once; respawns without bed or anchor go to the hub. */
class HubTest {

    private final ServerLevel hub = TestHost.level("minecraft:creative");
    private final ServerLevel overworld = TestHost.level("minecraft:overworld");

    @AfterEach
    void restore() {
        EssentialsConfig.HUB_WORLD.set("overworld");
        EssentialsConfig.HUB_FOR_NEW_PLAYERS.set(true);
        EssentialsConfig.HUB_ON_RESPAWN.set(true);
    }

    /**
     * Moves the player to the overworld first so a result of overworld really means the player
     * stayed. Then it posts the respawn event and waits one tick, because the move to the hub is
     * only visible after that tick.
     */
    private ServerLevel respawn(ServerPlayer p) {
        p.teleportTo(overworld, 0.5, 64, 0.5, 0, 0);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
        TestHost.tick(1);
        return p.serverLevel();
    }

    @Test
    void firstLoginSendsToTheHubOnce() {
        EssentialsConfig.HUB_WORLD.set("minecraft:creative");
        ServerPlayer p = TestHost.login("fresh", false);
        assertEquals(hub, p.level());
        p.teleportTo(overworld, 0.5, 64, 0.5, 0, 0);
        TravelCommandsTest.out(p);
        // Logging in again under the same name keeps the player in the overworld where they left
        // off, so the hub applies to the first login only.
        p = TestHost.login("fresh", false);
        assertEquals(overworld, p.level());

        EssentialsConfig.HUB_FOR_NEW_PLAYERS.set(false);
        ServerPlayer q = TestHost.login("unsent", false);
        assertEquals(overworld, q.level());
        TravelCommandsTest.out(p, q);
    }

    @Test
    void respawnWithoutBedOrAnchorGoesToTheHub() {
        EssentialsConfig.HUB_WORLD.set("minecraft:creative");
        ServerPlayer p = TestHost.login("fallen", false);
        assertEquals(hub, respawn(p));
        // An explicit respawn position overrides the hub.
        p.setRespawnPosition(Level.OVERWORLD, new BlockPos(5, 64, 5), 0, false, false);
        assertEquals(overworld, respawn(p));
        // With the position cleared, only the disabled HUB_ON_RESPAWN keeps the player out of the
        // hub.
        p.setRespawnPosition(Level.OVERWORLD, null, 0, false, false);
        EssentialsConfig.HUB_ON_RESPAWN.set(false);
        assertEquals(overworld, respawn(p));
        TravelCommandsTest.out(p);
    }
}
