/*
 * Checks combat rules: a hit in a world listed in NO_PVP_WORLDS leaves health unchanged and tags
 * no one, while a landed hit tags both players. A tag cancels a pending warmup on the next tick
 * and refuses new /world teleports until it runs out. Each test changes shared config and restores
 * it in finally, along with logging its players out.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import host.TestHost;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** No PvP in configured worlds. A landed hit tags both players, blocking and cancelling teleports. */
class CombatTest {

    @Test
    void hitsInNoPvpWorldsAreCancelledAndDoNotTag() {
        ServerPlayer attacker = TestHost.login("pvpAttacker", false);
        ServerPlayer victim = TestHost.login("pvpVictim", false);
        // The short name "nether" matches the minecraft:the_nether dimension the players are moved
        // into.
        EssentialsConfig.NO_PVP_WORLDS.set(List.of("nether"));
        try {
            attacker.teleportTo(TestHost.level("minecraft:the_nether"), 0.5, 32, 0.5, 0, 0);
            victim.teleportTo(TestHost.level("minecraft:the_nether"), 1.5, 32, 0.5, 0, 0);
            float health = victim.getHealth();
            attacker.attack(victim);
            assertEquals(health, victim.getHealth());
            // Zero seconds left means the cancelled hit put no combat tag on the victim.
            assertEquals(0, Combat.secondsLeft(victim));
        } finally {
            EssentialsConfig.NO_PVP_WORLDS.set(List.of());
            TestHost.SERVER.getPlayerList().logout(attacker);
            TestHost.SERVER.getPlayerList().logout(victim);
        }
    }

    @Test
    void landedHitTagsBothPlayersUntilItRunsOut() {
        ServerPlayer attacker = TestHost.login("tagAttacker", false);
        ServerPlayer victim = TestHost.login("tagVictim", false);
        EssentialsConfig.COMBAT_SECONDS.set(2);
        try {
            // A self-inflicted player-attack hit does not tag, since the warmup below still starts
            // normally.
            victim.hurt(victim.damageSources().playerAttack(victim), 1);
            TestHost.run(victim, "/world nether");
            assertEquals("Teleporting to Nether in 5 seconds. Don't move!", TestHost.messages(victim).get(0));

            float health = victim.getHealth();
            attacker.attack(victim);
            assertEquals(health - 1, victim.getHealth());
            // The cancellation reaches the victim only after a tick, not at the moment of the hit.
            TestHost.tick(1);
            assertEquals(List.of("Teleport cancelled: you are in combat."), TestHost.messages(victim));
            TestHost.run(victim, "/world nether");
            TestHost.run(attacker, "/world nether");
            // With COMBAT_SECONDS set to 2, both the victim and the attacker are refused and told
            // the same time left.
            assertEquals(List.of("You are in combat for 2 more seconds."), TestHost.messages(victim));
            assertEquals(List.of("You are in combat for 2 more seconds."), TestHost.messages(attacker));

            // A full warmup of ticks (20 per second) outlasts the 2-second tag, and the victim
            // still being in the overworld shows the cancelled warmup never completed.
            TestHost.tick(EssentialsConfig.WARMUP_SECONDS.getAsInt() * 20);
            assertSame(TestHost.level("minecraft:overworld"), victim.level());
            TestHost.run(victim, "/world nether");
            assertEquals("Teleporting to Nether in 5 seconds. Don't move!", TestHost.messages(victim).get(0));
        } finally {
            EssentialsConfig.COMBAT_SECONDS.set(15);
            TestHost.SERVER.getPlayerList().logout(attacker);
            TestHost.SERVER.getPlayerList().logout(victim);
        }
    }
}
