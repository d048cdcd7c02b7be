/*
 * Plays the NPCs from the player's side: using or hitting one opens a screen of its destinations,
 * choosing a card or button moves the player, and the live entity keeps matching its saved record.
 * setUp makes an NPC with a Nether spawn option and an rtp option into the creative world, and
 * pick returns a player to the NPC after the use cooldown and presses one option. The last test
 * edits records directly, restarts the server to check what reloads, and clears every record to
 * see the entity go.
 */
package com.torrenix;

import static com.torrenix.NpcCommandTest.entry;
import static com.torrenix.NpcCommandTest.npc;
import static host.TestHost.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.torrenix.client.PortalScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Using an NPC, picking a destination, the NPC following its saved record. */
class PortalNpcTest {

    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Option 0 is a spawn in the_nether, option 1 an rtp into minecraft:creative; the command
     * replies are discarded.
     */
    private static PortalNpc setUp(ServerPlayer op, String id) {
        run(op, "/hubnpc create " + id);
        run(op, "/hubnpc option add " + id + " spawn minecraft:the_nether Nether");
        run(op, "/hubnpc option add " + id + " rtp minecraft:creative Build");
        messages(op);
        return npc(id);
    }

    /** Back at the NPC after the cooldown, presses an option's button. */
    private static ResourceKey<Level> pick(ServerPlayer player, PortalNpc npc, int option) {
        // Brings the player back to the overworld beside the NPC, then waits 20 ticks so the use
        // cooldown has passed.
        player.teleportTo(level("minecraft:overworld"), npc.getX(), 64, npc.getZ(), 0, 0);
        tick(20);
        player.interactOn(npc, MAIN_HAND);
        MC.gameMode.handleInventoryButtonClick(player.containerMenu.containerId, option);
        return player.level().dimension();
    }

    @AfterEach
    void logOutAll() {
        new NpcCommandTest().logOutAll();
    }

    @Test
    void usingTheNpcOpensItsDestinations() {
        ServerPlayer op = login("portalop", true);
        PortalNpc npc = setUp(op, "portal");
        ServerPlayer walker = login("walker", false);
        walker.interactOn(npc, MAIN_HAND);
        assertEquals("Build", ((PortalScreen) MC.screen).getMenu().info().options().get(1).label());

        walker.closeContainer();
        tick(5);
        // Five ticks after closing, a hit opens nothing; after 20 more it opens the destinations
        // screen.
        walker.attack(npc);
        assertNull(MC.screen);
        tick(20);
        walker.attack(npc);
        assertInstanceOf(PortalScreen.class, MC.screen);

        op.getAbilities().instabuild = true;
        op.setShiftKeyDown(true);
        // A creative op sneaking and using the NPC gets its id instead of the screen.
        op.interactOn(npc, MAIN_HAND);
        assertEquals(List.of("Portal NPC id: portal"), messages(op));

        run(op, "/hubnpc option clear portal");
        tick(20);
        walker.interactOn(npc, MAIN_HAND);
        assertEquals(List.of("This portal leads nowhere yet."), messages(walker));
        run(op, "/hubnpc remove portal");
    }

    @Test
    void pickingADestinationTravels() {
        ServerPlayer op = login("pickop", true);
        PortalNpc npc = setUp(op, "picker");
        // A third option added straight to the record, pointing at a world that isn't loaded.
        entry("picker").options.add(new NpcData.Option("Gone",
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("minecraft:gone")), false));
        ServerPlayer rider = login("rider", false);
        rider.interactOn(npc, MAIN_HAND);
        MC.screen.mouseClicked(170, 200, 0); // in card 0 of 3 (x 100-240, y 149-253)
        assertEquals(Level.NETHER, rider.level().dimension());
        assertEquals("minecraft:creative", pick(rider, npc, 1).location().toString());
        // pick left the rider in the overworld, and option 2 can't move them, so they stay there
        // and get the unloaded-world message.
        assertEquals(Level.OVERWORLD, pick(rider, npc, 2));
        assertTrue(messages(rider).contains("The world minecraft:gone isn't loaded."));
        run(op, "/hubnpc remove picker");
    }

    @Test
    void npcFollowsItsRecordAndTheRecordReloads() {
        ServerPlayer op = login("syncop", true);
        run(op, "/hubnpc create synced");
        run(op, "/hubnpc option add synced spawn minecraft:the_end End");
        run(op, "/hubnpc set synced item mainhand minecraft:map");
        PortalNpc npc = npc("synced");
        NpcData.Entry e = entry("synced");
        // Record fields changed directly, not through commands; offHand takes the main-hand map.
        e.title = "New";
        e.subtitle = "Sub";
        e.color = 1;
        e.skin = "builtin:war";
        e.pose = "aim";
        e.scene = "cog";
        e.scale = 4;
        e.offHand = e.mainHand;
        // One player in the_end, the world of the NPC's only option, makes PLAYERS read 1 after
        // the 20 ticks.
        login("endvisitor", false).teleportTo(level("minecraft:the_end"), 0, 64, 0, 0, 0);
        tick(20);
        var d = npc.getEntityData();
        assertEquals(List.of("New", "Sub", 1, "builtin:war", "aim", "cog", 4f, Items.MAP, 1),
                List.of(d.get(PortalNpc.TITLE), d.get(PortalNpc.SUBTITLE), d.get(PortalNpc.COLOR), d.get(PortalNpc.SKIN),
                        npc.getNpcPose(), d.get(PortalNpc.SCENE), npc.getScale(),
                        npc.getItemBySlot(EquipmentSlot.OFFHAND).getItem(), d.get(PortalNpc.PLAYERS)));

        // A second entity given the same id is removed within one tick while the first one stays.
        PortalNpc copy = TorreNix.PORTAL_NPC.get().create(npc.level());
        copy.setNpcId("synced");
        npc.level().addFreshEntity(copy);
        tick(1);
        assertTrue(copy.isRemoved());
        assertFalse(npc.isRemoved());

        NpcData.get(SERVER).create("war", "War").pose = "aim";
        entry("war").scale = 1.8f;
        e.scene = "";
        SERVER.stopServer();
        MinecraftServer restarted = new MinecraftServer(SERVER.getServerDirectory(), List.of());
        restarted.start();
        NpcData.Entry war = NpcData.get(restarted).get("war"), synced = NpcData.get(restarted).get("synced");
        // After the restart, war reads cover, cover and the default scale rather than aim and 1.8,
        // while synced keeps aim and is found under its saved entity id.
        assertEquals(List.of("cover", "cover", NpcData.DEFAULT_SCALE), List.of(war.pose, war.scene, war.scale));
        assertEquals(List.of("aim", "synced"),
                List.of(synced.pose, ((PortalNpc) restarted.overworld().getEntity(synced.entity)).getNpcId()));

        // With no record left, the NPC is removed within 20 ticks.
        NpcData.get(SERVER).all().clear();
        tick(20);
        assertTrue(npc.isRemoved());
    }
}
