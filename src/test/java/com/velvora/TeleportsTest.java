/*
 * Checks teleport warmups driven by /world: the start message, a countdown line each second, and
 * what happens when the player moves. With CANCEL_ON_MOVE a move cancels the warmup; without it
 * the countdown restarts. Logging out drops a pending warmup, and zero seconds teleports during
 * the command itself. Ticks are counted at 20 per second, and the config is reset after each test.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.TestHost;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Warmups: start message, countdown each second, moving cancels or restarts, logging out drops them. */
class TeleportsTest {

    @AfterEach
    void restore() {
        EssentialsConfig.WARMUP_SECONDS.set(5);
        EssentialsConfig.CANCEL_ON_MOVE.set(true);
    }

    @Test
    void warmupCountsDownAndMovingCancelsOrRestartsIt() {
        ServerPlayer p = TestHost.login("stander", false);
        EssentialsConfig.WARMUP_SECONDS.set(2);
        TestHost.run(p, "/world nether");
        // One second of ticks produces the "in 1..." line.
        TestHost.tick(20);
        // Moving three blocks during the warmup cancels it, and the later 40 ticks show it never
        // completes.
        p.teleportTo(p.serverLevel(), 3.5, 64, 0.5, 0, 0);
        TestHost.tick(40);
        assertEquals(TestHost.level("minecraft:overworld"), p.level());
        String start = "Teleporting to Nether in 2 seconds. Don't move!";
        String second = "Teleporting to Nether in 1...";
        assertEquals(List.of(start, second, "You moved! Teleport cancelled."), TestHost.messages(p));

        EssentialsConfig.CANCEL_ON_MOVE.set(false);
        TestHost.run(p, "/world nether");
        TestHost.tick(20);
        p.teleportTo(p.serverLevel(), 0.5, 64, 0.5, 0, 0);
        // The restart counts the full 2 seconds from the tick that notices the move, so the player
        // is still in the overworld after 40 ticks and reaches the nether on the next one.
        TestHost.tick(40);
        assertEquals(TestHost.level("minecraft:overworld"), p.level());
        TestHost.tick(1);
        assertEquals(TestHost.level("minecraft:the_nether"), p.level());
        assertEquals(List.of(start, second, "You moved, so the countdown starts again.", second,
                "Teleported to Nether."), TestHost.messages(p));
        TravelCommandsTest.out(p);
    }

    @Test
    void loggingOutDropsTheWarmupAndZeroSecondsTeleportAtOnce() {
        ServerPlayer p = TestHost.login("leaver", false);
        TestHost.run(p, "/world nether");
        TravelCommandsTest.out(p);
        ServerPlayer back = TestHost.login("leaver", false);
        // 100 ticks covers the default 5-second warmup, so staying in the overworld shows the
        // logout dropped it.
        TestHost.tick(100);
        assertEquals(TestHost.level("minecraft:overworld"), back.level());

        EssentialsConfig.WARMUP_SECONDS.set(0);
        TestHost.run(back, "/world nether");
        // A zero-second warmup moves the player before run returns, with no tick needed.
        assertEquals(TestHost.level("minecraft:the_nether"), back.level());
        TravelCommandsTest.out(back);
    }
}
