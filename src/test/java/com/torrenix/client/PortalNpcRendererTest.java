/*
 * Renders one PortalNpc through the client's entity render dispatcher, then checks the text the
 * font recorded, the item ids the item renderer recorded, and the renderer's texture and model
 * flags. The draw helper resets the camera and clears both recordings before each render, so every
 * assertion sees only the latest frame. Synched entity data fields (title, subtitle, player count,
 * skin, pose, scene) are set directly to choose what gets drawn.
 */
package com.torrenix.client;

import static com.torrenix.PortalNpc.*;
import static host.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torrenix.PortalNpc;
import com.torrenix.TorreNix;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** PortalNpcRenderer's labels, skins, crouch and scenes; NpcPlayerModel's poses. */
class PortalNpcRendererTest {

    private final Minecraft mc = Minecraft.getInstance();
    private final PortalNpc npc = TorreNix.PORTAL_NPC.get().create(level("minecraft:overworld"));
    private final SynchedEntityData data = npc.getEntityData();

    /**
     * The camera sits on the z axis, so cameraDistance sets how far it is along z from the NPC,
     * which is never moved. The renderer is returned so a test can read its model after the frame.
     */
    private PortalNpcRenderer draw(double cameraDistance) {
        mc.entityRenderDispatcher.camera = new Vec3(0, 0, cameraDistance);
        // Both recordings accumulate across renders, so without these clears a later assertion
        // would also see earlier frames.
        mc.font.drawn.clear();
        mc.itemRenderer.rendered.clear();
        mc.entityRenderDispatcher.render(npc);
        return (PortalNpcRenderer) mc.entityRenderDispatcher.getRenderer(npc);
    }

    @Test
    void drawsLabelsInRangeSkinsCrouchAndScenes() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("UUID", new UUID(0, 1)); // an odd hash: the slim default skin
        // The UUID is loaded before anything is drawn, because the default skin and the slim flag
        // are derived from it.
        npc.load(tag);
        npc.setNpcId("drawn");
        data.set(TITLE, "&bSky");
        data.set(SUBTITLE, "Up");
        data.set(PLAYERS, 3);
        data.set(SKIN, "builtin:war");
        data.set(NPC_POSE, "cover");
        data.set(SCENE, "cover");
        PortalNpcRenderer renderer = draw(47);
        String hint = "3 playing - right-click to travel";
        // The hint and subtitle each appear twice and the title once, and the title's &b colour
        // code is not part of the drawn text.
        assertEquals(List.of(hint, hint, "Up", "Up", "Sky"), mc.font.drawn);
        assertEquals("torrenix:textures/entity/npc/war.png", renderer.getTextureLocation(npc).toString());
        // A builtin skin uses the wide model even though this UUID alone would pick the slim
        // default.
        assertFalse(renderer.getModel().slim);
        assertTrue(renderer.getModel().crouching);
        String mud = "minecraft:packed_mud";
        // The "cover" scene renders three packed mud items and then one mud bricks item, in that
        // order.
        assertEquals(List.of(mud, mud, mud, "minecraft:mud_bricks"), mc.itemRenderer.rendered);
        // Labels show at distance 47 but not at 49, so the label range ends between the two.
        draw(49);
        assertEquals(List.of(), mc.font.drawn);

        data.set(SKIN, "Notch"); // no profile here: the default skin
        draw(0);
        assertEquals(DefaultPlayerSkin.get(npc.getUUID()).texture(), renderer.getTextureLocation(npc));
        assertTrue(renderer.getModel().slim);
        var joined = login("Alex", false); // a known profile: its own (wide) default skin
        // The lowercase "alex" still resolves to the profile that logged in as "Alex".
        data.set(SKIN, "alex");
        draw(0);
        assertEquals(DefaultPlayerSkin.get(joined.getUUID()).texture(), renderer.getTextureLocation(npc));
        assertFalse(renderer.getModel().slim);
        SERVER.getPlayerList().logout(joined);
    }

    @Test
    void posesMoveTheArms() {
        String[] poses = {"", "wave", "place", "point", "cover"};
        // Columns are right arm x, right sleeve x, left arm z and hat x. The sleeve always matches
        // the arm, and the empty pose leaves all four at zero.
        float[][] expected = { // at tick 1
                {0, 0, 0, 0}, {-2.9f, -2.9f, 0, 0}, {-0.9185f, -0.9185f, 0, 0.55f},
                {0, 0, -0.1813f, 0}, {-1.7333f, -1.7333f, 0, -0.0788f}};
        for (int i = 0; i < poses.length; i++) {
            data.set(NPC_POSE, poses[i]);
            PlayerModel<PortalNpc> model = draw(100).getModel();
            assertArrayEquals(expected[i], new float[] {model.rightArm.xRot, model.rightSleeve.xRot,
                    model.leftArm.zRot, model.hat.xRot}, 0.001f, poses[i]);
        }
    }
}
