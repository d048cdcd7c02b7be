package com.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The bare /tp menu and nether portal links as a user runs them: the host starts as NeoForge does, with velvora's mixins applied to the game. */
class HostMixinsTest {

    @Test
    void bareTpOpensTheMenuAndPortalsFollowTheLinks() throws Exception {
        String input = String.join("\n", "login Bob", "Bob /tp", "inv Bob", "login Alice op", "Alice /tp Bob",
                "light Alice 800 65 800", "portal Alice 800 65 800",
                "setblock minecraft:the_nether 100 65 100 minecraft:nether_portal", "portal Alice 100 65 100", "");
        // An operator's config: portals don't work in the nether.
        Path run = Files.createTempDirectory("run");
        Files.createDirectories(run.resolve("serverconfig"));
        Files.writeString(run.resolve("serverconfig/velvora-server.toml"), "portals_disabled = [\"nether\"]\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Host.main(new String[] {run.toString()});
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // TeleportCommandMixin: Bob's bare /tp opens the world menu, and an op keeps the stock command.
        assertTrue(printed.contains("open menu [2: 1 minecraft:grass_block, 4: 1 minecraft:compass, 6: 1 minecraft:grass_block]"), printed);
        assertTrue(printed.contains("Alice <- Teleported Alice to 0.5, 64.0, 0.5"), printed);
        // NetherPortalBlockMixin: the default overworld=nether link, at an eighth of the distance; nowhere from the nether.
        assertTrue(printed.contains("went to minecraft:the_nether at 100, 65, 100"), printed);
        assertTrue(printed.contains("the portal led nowhere"), printed);
    }
}
