/*
 * Runs the op-only /hubnpc and /hubtext commands against the shared test server and checks their
 * return codes, chat replies and the NPC records and entities they change. entry reads an NPC's
 * saved record and npc finds its live entity by the id stored in that record, so tests can compare
 * both after each command. Each test logs its players out afterwards, and most remove the NPCs
 * they create so later tests start clean.
 */
package com.torrenix;

import static host.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.velvora.EssentialsConfig;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The /hubnpc and /hubtext commands (op only). */
class NpcCommandTest {

    /**
     * Null when no NPC with this id is saved, as after /hubnpc remove.
     */
    static NpcData.Entry entry(String id) {
        return NpcData.get(SERVER).get(id);
    }

    /**
     * Scans every level for the entity whose id the record holds; needs the record to exist, and
     * returns null when no level has the entity.
     */
    static PortalNpc npc(String id) {
        for (var level : SERVER.getAllLevels())
            if (level.getEntity(entry(id).entity) instanceof PortalNpc npc) return npc;
        return null;
    }

    @AfterEach
    void logOutAll() {
        // Copied first because logging out changes the player list being walked.
        List.copyOf(SERVER.getPlayerList().getPlayers()).forEach(SERVER.getPlayerList()::logout);
    }

    @Test
    void createsMovesListsAndRemovesNpcs() {
        ServerPlayer guest = login("npcguest", false), op = login("npcop", true);
        // A non-op is refused and an id with a dot is rejected; Gate is stored as gate, so a
        // second create gate is a duplicate.
        assertEquals(0, run(guest, "/hubnpc create gate"));
        assertEquals(0, run(op, "/hubnpc create bad.id"));
        assertEquals(1, run(op, "/hubnpc create Gate"));
        assertEquals(0, run(op, "/hubnpc create gate"));
        // Clears the create replies so the next check sees only move, list and info.
        messages(op);
        PortalNpc npc = npc("gate");
        op.teleportTo(op.serverLevel(), 5.5, 64, 7.5, 90, 0);
        run(op, "/hubnpc move gate");
        assertEquals(7.5, npc.getZ());
        assertEquals(1, run(op, "/hubnpc list"));
        run(op, "/hubnpc info gate");
        assertEquals(List.of("[gate] moved to you", "gate  GATE§r  No destinations yet",
                "[gate] title=GATE, subtitle=No destinations yet, colour=#FFC83D, skin=default, loaded"), messages(op));

        // A move to another world removes the old entity and spawns a new one there, so npc must
        // be looked up again.
        op.teleportTo(level("minecraft:the_nether"), 0, 40, 0, 0, 0);
        run(op, "/hubnpc move gate");
        assertTrue(npc.isRemoved());
        npc = npc("gate");
        run(op, "/hubnpc remove gate");
        assertTrue(npc.isRemoved() && npc.level() == op.level());
        assertNull(entry("gate"));
    }

    @Test
    void setRefreshesTheLiveNpcAndRefusesBadValues() {
        ServerPlayer op = login("npcsetter", true);
        run(op, "/hubnpc create looks");
        PortalNpc npc = npc("looks");
        var d = npc.getEntityData();
        for (String bad : List.of("color #zz1234", "pose dance", "scene lava", "scale 20", "item feet minecraft:map"))
            assertEquals(0, run(op, "/hubnpc set looks " + bad), bad);
        // Index 1 is the colour error; index 0 is still the create reply, as messages was not read
        // after create.
        assertEquals("Unknown colour '#zz1234', use #RRGGBB or a name like gold", messages(op).get(1));
        for (String set : List.of("title &bBlue Gate", "subtitle Come in", "color #12ab34", "skin builtin:war", "scale 3",
                "scene cover", "pose wave", "item mainhand minecraft:crossbow", "item offhand minecraft:map"))
            assertEquals(1, run(op, "/hubnpc set looks " + set), set);
        assertEquals(List.of("&bBlue Gate", "Come in", 0x12AB34, "builtin:war", 3f, "cover", "wave", Items.CROSSBOW, Items.MAP),
                List.of(d.get(PortalNpc.TITLE), d.get(PortalNpc.SUBTITLE), d.get(PortalNpc.COLOR), d.get(PortalNpc.SKIN),
                        npc.getScale(), d.get(PortalNpc.SCENE), npc.getNpcPose(),
                        npc.getItemBySlot(EquipmentSlot.MAINHAND).getItem(), npc.getItemBySlot(EquipmentSlot.OFFHAND).getItem()));
        run(op, "/hubnpc set looks subtitle auto");
        run(op, "/hubnpc set looks item offhand clear");
        // subtitle auto brings back the computed subtitle, and clear empties the hand slot.
        assertEquals("No destinations yet", d.get(PortalNpc.SUBTITLE));
        assertTrue(npc.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty());
        run(op, "/hubnpc remove looks");
    }

    @Test
    void optionsHoldAtMostSixDestinations() {
        ServerPlayer op = login("npcrouter", true);
        run(op, "/hubnpc create ways");
        // fly is not an accepted kind; six rtp options fit, and a seventh option of any kind is
        // refused.
        assertEquals(0, run(op, "/hubnpc option add ways fly minecraft:creative Up"));
        for (int i = 1; i <= 6; i++) assertEquals(1, run(op, "/hubnpc option add ways rtp minecraft:creative S" + i));
        assertEquals(0, run(op, "/hubnpc option add ways spawn minecraft:the_nether S7"));
        // Option numbers are 1-based: 2 removes S2, and then 6 no longer exists among the five
        // left.
        run(op, "/hubnpc option remove ways 2");
        assertEquals(0, run(op, "/hubnpc option remove ways 6"));
        assertEquals(List.of("S1", "S3", "S4", "S5", "S6"), entry("ways").options.stream().map(o -> o.label).toList());
        run(op, "/hubnpc option clear ways");
        assertTrue(entry("ways").options.isEmpty());
        run(op, "/hubnpc remove ways");
    }

    @Test
    void presetsBuildTheirNpcsAndCreativeSetsTheGamemode() {
        ServerPlayer op = login("npcpresetter", true);
        var modes = EssentialsConfig.WORLD_GAMEMODES;
        List<? extends String> saved = modes.get();
        try {
            modes.set(List.of("minecraft:creative=survival", "minecraft:creative2=adventure"));
            run(op, "/hubnpc preset creative minecraft:creative");
            // The creative world's entry is rewritten to creative and ends up after the other
            // entry.
            assertEquals(List.of("minecraft:creative2=adventure", "minecraft:creative=creative"), modes.get());
            PortalNpc first = npc("creative");
            run(op, "/hubnpc preset creative minecraft:creative");
            // Running the same preset again replaces the NPC, so the first entity is removed.
            assertTrue(first.isRemoved());

            run(op, "/hubnpc preset war minecraft:the_nether");
            assertEquals(1, run(op, "/hubnpc preset north_south minecraft:overworld minecraft:the_end"));
            assertTrue(entry("war").options.get(0).rtp);
        } finally {
            // Restores and saves the gamemode list, then removes every preset NPC.
            modes.set(saved);
            modes.save();
            for (String id : List.of("creative", "war", "north_south")) run(op, "/hubnpc remove " + id);
        }
    }

    @Test
    void hubTextIsAddedAndRemovedByOps() {
        ServerPlayer guest = login("textguest", false), op = login("texter", true);
        assertEquals(0, run(guest, "/hubtext add 2 Hi"));
        // &6 becomes the § colour code and the typed \n becomes a line break, which the text JSON
        // writes back as \n.
        assertEquals(1, run(op, "/hubtext add 2 &6Hello\\nWorld"));
        var texts = op.serverLevel().getEntitiesOfClass(Display.TextDisplay.class, op.getBoundingBox().inflate(9, 9, 9), d -> true);
        assertTrue(texts.get(0).getTextJson().contains("§6Hello\\nWorld"));
        assertEquals(1, run(op, "/hubtext remove"));
        assertTrue(texts.get(0).isRemoved());
        // The only nearby text was removed by the first call, so the second returns 0.
        assertEquals(0, run(op, "/hubtext remove"));
    }
}
