/*
 * Drives the teleport-request commands through TestHost: players log in, run commands, the server
 * is ticked, and the resulting messages and positions are checked. TestHost.messages empties a
 * player's received list as it reads it, so each check sees only what arrived since the previous
 * one. Every test ends by logging its players out through TravelCommandsTest.out. The config
 * values a test changes are put back by restore after each test.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.TestHost;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** /tpa, /tpahere, /tpaccept, /tpdeny: buttons, newest first, expiry, self-requests, leavers. */
class TpaTest {

    @AfterEach
    void restore() {
        // These are the values the tests rely on when they start; the first test's "expires in 60
        // seconds" text depends on the expiry being 60.
        EssentialsConfig.WARMUP_SECONDS.set(5);
        EssentialsConfig.TPA_EXPIRY_SECONDS.set(60);
    }

    /**
     * Returns the command that a clickable part of a message runs; in the request checked below,
     * siblings 1 and 3 hold the ACCEPT and DENY buttons.
     */
    private static String click(Component message, int sibling) {
        return message.getSiblings().get(sibling).getStyle().getClickEvent().value();
    }

    @Test
    void requestsCarryButtonsAndAcceptingMovesTheRightPlayer() {
        ServerPlayer a = TestHost.login("asker", false);
        ServerPlayer b = TestHost.login("host", false);
        // One second of warmup, so the 20 ticks below are enough to finish the teleport.
        EssentialsConfig.WARMUP_SECONDS.set(1);
        // Puts the host on a known spot so the asker's landing point can be checked exactly.
        b.teleportTo(b.serverLevel(), -30.5, 64, 5.5, 0, 0);
        assertEquals(1, TestHost.run(a, "/tpa host"));
        assertEquals(List.of("Request sent to host. It expires in 60 seconds."), TestHost.messages(a));
        Component request = b.received.get(0);
        assertEquals("asker wants to teleport to you. [ACCEPT] [DENY]", request.getString());
        assertEquals("/tpaccept asker", click(request, 1));
        assertEquals("/tpdeny asker", click(request, 3));
        // With no name, /tpaccept answers the pending request, here the only one, from asker.
        assertEquals(1, TestHost.run(b, "/tpaccept"));
        TestHost.tick(20);
        assertEquals(List.of(-30.5, 64.0, 5.5), TravelCommandsTest.pos(a));
        assertEquals("host accepted your request.", TestHost.messages(a).get(0));

        // Moves the asker away, so the check below shows that after /tpahere the asker, not the
        // host, is moved back to -30.5, 64, 5.5.
        a.teleportTo(a.serverLevel(), 40.5, 64, 40.5, 0, 0);
        TestHost.run(b, "/tpahere asker");
        // /tpahere reverses the direction: the target answers it and is the one who moves.
        assertEquals("host asks you to teleport to them. [ACCEPT] [DENY]", TestHost.messages(a).get(0));
        // Naming the sender answers that sender's request.
        assertEquals(1, TestHost.run(a, "/tpaccept host"));
        TestHost.tick(20);
        assertEquals(List.of(-30.5, 64.0, 5.5), TravelCommandsTest.pos(a));
        TravelCommandsTest.out(a, b);
    }

    @Test
    void answersTakeTheNewestRequestOrTheNamedOne() {
        ServerPlayer c = TestHost.login("early", false);
        ServerPlayer d = TestHost.login("late", false);
        ServerPlayer e = TestHost.login("judge", false);
        TestHost.run(c, "/tpa judge");
        TestHost.run(d, "/tpa judge");
        // Early asks again. The final 0 result shows that early's repeated requests never leave an
        // extra one to deny.
        TestHost.run(c, "/tpa judge");
        // With no name, the newest request is answered; early's repeat came after late's, so early
        // is denied first.
        assertEquals(1, TestHost.run(e, "/tpdeny"));
        TestHost.run(c, "/tpa judge");
        // A name picks that sender's request even though early's request is newer.
        assertEquals(1, TestHost.run(e, "/tpdeny late"));
        assertEquals(1, TestHost.run(e, "/tpdeny"));
        // Nothing is left, so the command fails with 0.
        assertEquals(0, TestHost.run(e, "/tpdeny"));
        // Only lines starting with "You" are compared, which drops the request notices judge also
        // received.
        assertEquals(List.of("You denied the request from early.", "You denied the request from late.",
                "You denied the request from early.", "You have no pending requests."),
                TestHost.messages(e).stream().filter(m -> m.startsWith("You")).toList());
        // Index 0 is late's own send confirmation, so the denial notice is the second message.
        assertEquals("judge denied your request.", TestHost.messages(d).get(1));
        TravelCommandsTest.out(c, d, e);
    }

    @Test
    void selfRequestsAreRefusedRequestsExpireAndLeaversAreReported() {
        ServerPlayer f = TestHost.login("solo", false);
        ServerPlayer g = TestHost.login("away", false);
        // A one-second expiry and warmup let a few ticks cover both.
        EssentialsConfig.TPA_EXPIRY_SECONDS.set(1);
        EssentialsConfig.WARMUP_SECONDS.set(1);
        // A request to oneself is refused with 0.
        assertEquals(0, TestHost.run(f, "/tpa solo"));
        TestHost.run(f, "/tpa away");
        // Nineteen ticks fall short of the one-second expiry, so the messages below hold no expiry
        // notice yet.
        TestHost.tick(19);
        assertEquals(List.of("You can't send a request to yourself.",
                "Request sent to away. It expires in 1 seconds."), TestHost.messages(f));
        // Another 20 ticks pass the expiry, and the request lapses.
        TestHost.tick(20);
        assertEquals(List.of("Your teleport request expired."), TestHost.messages(f));
        // The expired request is gone, so accepting it fails with 0.
        assertEquals(0, TestHost.run(g, "/tpaccept"));

        g.teleportTo(g.serverLevel(), 9.5, 64, 9.5, 0, 0);
        TestHost.run(g, "/tpahere solo");
        TestHost.run(f, "/tpaccept");
        // The requester leaves during the warmup, so the teleport to them is dropped.
        TestHost.SERVER.getPlayerList().logout(g);
        TestHost.tick(20);
        // solo is still at its starting point of 0.5, 64, 0.5 and never reached away's 9.5, 64,
        // 9.5.
        assertEquals(List.of(0.5, 64.0, 0.5), TravelCommandsTest.pos(f));
        List<String> said = TestHost.messages(f);
        // Only the last line is checked, since earlier lines hold the /tpahere request text and
        // anything else sent in the meantime.
        assertEquals("away is no longer online.", said.get(said.size() - 1));
        TravelCommandsTest.out(f);
    }
}
