/*
 * Checks the travel commands: /world with its warmup and hub landing, the /worlds list with its
 * click buttons, the op check on /sethub and the config file it saves, and /tpcancel. The class
 * also supplies the pos and out helpers that TpaTest reuses. Tests change EssentialsConfig values,
 * and restore sets them back after each test and saves the spec. That way the next test and the
 * written config file both start from the defaults.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** /world; /worlds; /sethub; /tpcancel. */
class TravelCommandsTest {

    /**
     * Gives the coordinates as a list, so a whole position can be compared in one assertEquals.
     */
    static List<Double> pos(ServerPlayer p) {
        return List.of(p.getX(), p.getY(), p.getZ());
    }

    /**
     * Logs each given player out; TpaTest calls it too. A test that fails before reaching it
     * leaves its players logged in.
     */
    static void out(ServerPlayer... players) {
        for (ServerPlayer p : players) TestHost.SERVER.getPlayerList().logout(p);
    }

    @AfterEach
    void restore() {
        EssentialsConfig.WARMUP_SECONDS.set(5);
        EssentialsConfig.BLOCKED_WORLDS.set(List.of());
        EssentialsConfig.WORLD_NAMES.set(List.of("overworld=minecraft:overworld", "nether=minecraft:the_nether",
                "end=minecraft:the_end"));
        EssentialsConfig.HUB_WORLD.set("overworld");
        EssentialsConfig.HUB_POSITION_SET.set(false);
        // Writes the restored values to disk, because /sethub saves the hub into the config file
        // that the sethub test reads back.
        EssentialsConfig.SPEC.save();
    }

    /**
     * Sets a world list in which nether has no name. moon is named but is not among the levels the
     * host server creates, so /world moon reports no such world.
     */
    private static void names() {
        EssentialsConfig.WORLD_NAMES.set(List.of("overworld=minecraft:overworld", "end=minecraft:the_end",
                "moon=minecraft:moon", "creative=minecraft:creative"));
        // Blocking the_end by its id makes /world end refuse it, even though end is a configured
        // name.
        EssentialsConfig.BLOCKED_WORLDS.set(List.of("minecraft:the_end"));
    }

    @Test
    void worldWarmsUpThenLandsOnTheSpawnOrTheHub() {
        ServerPlayer p = TestHost.login("wanderer", false);
        // A one-second warmup lasts 20 ticks: after 19 the player is still in the overworld, and
        // after the 20th it is in the nether.
        EssentialsConfig.WARMUP_SECONDS.set(1);
        assertEquals(1, TestHost.run(p, "/world minecraft:the_nether"));
        TestHost.tick(19);
        assertEquals(TestHost.level("minecraft:overworld"), p.level());
        TestHost.tick(1);
        assertEquals(TestHost.level("minecraft:the_nether"), p.level());

        // overworld is the hub world restored as the default, so this trip lands on the hub
        // position set below.
        TestHost.run(p, "/world overworld");
        // The hub is read when the warmup ends.
        EssentialsConfig.HUB_X.set(7.5);
        EssentialsConfig.HUB_Y.set(65.0);
        EssentialsConfig.HUB_Z.set(-3.5);
        EssentialsConfig.HUB_POSITION_SET.set(true);
        TestHost.tick(20);
        assertEquals(TestHost.level("minecraft:overworld"), p.level());
        assertEquals(List.of(7.5, 65.0, -3.5), pos(p));
        // The configured name nether appears capitalised as Nether in the warmup text.
        assertEquals("Teleporting to Nether in 1 seconds. Don't move!", TestHost.messages(p).get(0));
        out(p);
    }

    @Test
    void worldRefusesUnknownAndBlockedWorldsAndSuggestsTheRest() {
        ServerPlayer p = TestHost.login("lost", false);
        names();
        assertEquals(0, TestHost.run(p, "/world atlantis"));
        assertEquals(0, TestHost.run(p, "/world moon"));
        assertEquals(0, TestHost.run(p, "/world end"));
        // Display names are capitalised here too, so the blocked end is reported as End.
        assertEquals(List.of("There is no world called atlantis.", "There is no world called moon.",
                "End can't be visited."), TestHost.messages(p));
        // Suggestions hold only configured names of worlds that are loaded and not blocked, in
        // config order: moon has no level, end is blocked and nether has no name.
        assertEquals(List.of("overworld", "creative"), TestHost.SERVER.getCommands().getDispatcher()
                .suggest("world ", p.createCommandSourceStack()).getList());
        out(p);
    }

    @Test
    void worldsListsLoadedUnblockedWorldsWithTheirPlayers() {
        ServerPlayer p = TestHost.login("lister", false);
        names();
        // Puts the player in creative, so that world lists at least one player.
        p.teleportTo(TestHost.level("minecraft:creative"), 0.5, 64, 0.5, 0, 0);
        // Returns 2, the number of worlds listed.
        assertEquals(2, TestHost.run(p, "/worlds"));
        Component list = p.received.get(p.received.size() - 1);
        // The ● counts are taken from each level's current players rather than written as fixed
        // numbers.
        assertEquals("Worlds: [Overworld ●" + TestHost.level("minecraft:overworld").players().size()
                + "] [Creative ●" + TestHost.level("minecraft:creative").players().size() + "]", list.getString());
        // Sibling 3 is the Creative button, which runs /world creative when clicked.
        assertEquals("/world creative", list.getSiblings().get(3).getStyle().getClickEvent().value());
        out(p);
    }

    @Test
    void sethubIsForOpsAndSavesTheHubThatNewPlayersReach() throws Exception {
        ServerPlayer guest = TestHost.login("guest", false);
        // A player without op gets 0 from /sethub.
        assertEquals(0, TestHost.run(guest, "/sethub"));
        ServerPlayer op = TestHost.login("builder", true);
        // Stands the op in creative at 12.5, 70, -3.5; the reply and the saved file below both
        // show these values.
        op.teleportTo(TestHost.level("minecraft:creative"), 12.5, 70, -3.5, 90, 0);
        assertEquals(1, TestHost.run(op, "/sethub"));
        assertEquals(List.of("Hub set to 12.5, 70.0, -3.5 in Creative."), TestHost.messages(op));
        // Reads the config file under the server directory to show that the hub was written to
        // disk, not only set in memory.
        String file = Files.readString(TestHost.SERVER.getServerDirectory()
                .resolve("serverconfig/velvora-server.toml"));
        assertTrue(file.contains("hub_world = \"minecraft:creative\"") && file.contains("hub_z = -3.5")
                && file.contains("hub_position_set = true"), file);
        out(guest, op);
    }

    @Test
    void tpcancelStopsTheWarmupAndOutgoingRequests() {
        ServerPlayer a = TestHost.login("quitter", false);
        ServerPlayer b = TestHost.login("waiter", false);
        // Starts a /world warmup and an outgoing request together, so /tpcancel has both to stop.
        TestHost.run(a, "/world nether");
        TestHost.run(a, "/tpa waiter");
        // Empties earlier messages, so the final check sees only the /tpcancel replies.
        TestHost.messages(a);
        assertEquals(1, TestHost.run(a, "/tpcancel"));
        // 100 ticks cover the full default 5-second warmup, so still being in the overworld shows
        // the warmup was cancelled.
        TestHost.tick(100);
        assertEquals(TestHost.level("minecraft:overworld"), a.level());
        // The request is gone as well, so waiter has nothing to accept.
        assertEquals(0, TestHost.run(b, "/tpaccept"));
        // A second cancel finds nothing and returns 0.
        assertEquals(0, TestHost.run(a, "/tpcancel"));
        assertEquals(List.of("Your teleport and requests are cancelled.", "There is nothing to cancel."),
                TestHost.messages(a));
        out(a, b);
    }
}
