package com.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** V15 and V14 as a user runs them: the host starts as NeoForge does, with velvora's mixins applied to the game. */
class HostMixinsTest {

    @Test
    void bareTpOpensTheMenuAndPortalsFollowTheLinks() throws Exception {
        String input = String.join("\n", "login Bob", "Bob /tp", "inv Bob", "login Alice op", "Alice /tp Bob",
                "light Alice 800 65 800", "portal Alice 800 65 800", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Host.main(new String[] {Files.createTempDirectory("run").toString()});
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // TeleportCommandMixin: Bob's bare /tp opens the world menu, and an op keeps the stock command.
        assertTrue(printed.contains("open menu [2: 1 minecraft:grass_block, 4: 1 minecraft:compass, 6: 1 minecraft:grass_block]"), printed);
        assertTrue(printed.contains("Alice <- Teleported Alice to 0.5, 64.0, 0.5"), printed);
        // NetherPortalBlockMixin: the configured overworld=nether link, at an eighth of the distance.
        assertTrue(printed.contains("went to minecraft:the_nether at 100, 65, 100"), printed);
    }
}
