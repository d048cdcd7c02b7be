/*
 * Draws fixed sets of item models as scenery around an NPC, chosen by scene name. A static table
 * maps each name to its props; render looks up the list, applies the body yaw and the NPC's scale
 * once, then for each prop translates, tilts, spins by elapsed ticks and scales before drawing the
 * item. Item stacks are resolved from their id strings on first use and cached in a shared map, so
 * each id reaches the registry only once. Ids that fail to parse, or resolve to an empty stack,
 * are skipped at draw time.
 */
package com.torrenix.client;

import com.torrenix.PortalNpc;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Item-model scenery around the figure, drawn under the NPC's scale. */
final class NpcScenes {

    /** item + local position + scale + fixed tilt + continuous spin (deg/tick about its own vertical axis) */
    private record Prop(String item, float x, float y, float z, float sx, float sy, float sz,
                        float rx, float ry, float rz, float spin) {}

    /**
     * Immutable table of scenes; a name not in it draws nothing. Angles are degrees and spin is
     * degrees per tick, so the factory shaft at 4.0 turns once every 90 ticks, and the small cog
     * at -3.0 turns opposite to the large one at 1.5, twice as fast.
     */
    private static final Map<String, List<Prop>> SCENES = Map.of(
            "cover", List.of(
                    // A low crescent wall just in front of the crouching figure.
                    new Prop("minecraft:packed_mud", -0.72f, 0.34f, 0.85f, 0.72f, 0.68f, 0.45f, 0, 0, 0, 0),
                    new Prop("minecraft:packed_mud", 0.00f, 0.34f, 0.90f, 0.72f, 0.68f, 0.45f, 0, 3, 0, 0),
                    new Prop("minecraft:packed_mud", 0.72f, 0.34f, 0.85f, 0.72f, 0.68f, 0.45f, 0, -4, 0, 0),
                    // A ledge brick on top of the wall.
                    new Prop("minecraft:mud_bricks", 0.35f, 0.78f, 0.88f, 0.60f, 0.20f, 0.40f, 0, 8, 0, 0)),
            "cog", List.of(
                    new Prop("create:large_cogwheel", 0.20f, 0.08f, 1.00f, 0.55f, 0.55f, 0.55f, 0, 0, 0, 1.5f),
                    new Prop("create:cogwheel", -0.72f, 0.08f, 0.72f, 0.55f, 0.55f, 0.55f, 0, 0, 0, -3.0f)),
            "factory", List.of(
                    // Two casings with a spinning shaft between them and a cogwheel on top.
                    new Prop("create:andesite_casing", 0.85f, 0.40f, 0.95f, 0.80f, 0.80f, 0.80f, 0, 0, 0, 0),
                    new Prop("create:andesite_casing", -0.85f, 0.40f, 0.95f, 0.80f, 0.80f, 0.80f, 0, 0, 0, 0),
                    new Prop("create:shaft", 0.0f, 0.40f, 0.95f, 0.80f, 0.95f, 0.80f, 0, 0, 90, 4.0f),
                    new Prop("create:cogwheel", 0.85f, 0.88f, 0.95f, 0.70f, 0.70f, 0.70f, 0, 0, 0, -4.0f)));

    /**
     * Cache of resolved stacks keyed by item id, filled only by stack(); entries are never
     * removed, including empty ones.
     */
    private static final Map<String, ItemStack> STACKS = new HashMap<>();

    private NpcScenes() {}

    /**
     * computeIfAbsent makes the parse and registry lookup run once per id; an unparsable id caches
     * ItemStack.EMPTY so it is not retried.
     */
    private static ItemStack stack(String id) {
        return STACKS.computeIfAbsent(id, key -> {
            var loc = ResourceLocation.tryParse(key);
            return loc == null ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(loc));
        });
    }

    /** Draws a scene inside the NPC renderer's body-rotation frame and its scale. */
    static void render(ItemRenderer itemRenderer, PortalNpc npc, String name, float bodyYaw,
                       float partial, PoseStack pose, MultiBufferSource buffer, int light) {
        // Returning before pushPose keeps the caller's pose stack untouched when the scene is
        // unknown.
        List<Prop> props = SCENES.get(name);
        if (props == null) return;
        // Adding the partial tick makes spinning props move smoothly between ticks.
        float t = npc.tickCount + partial;
        float scale = npc.getScale();
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(-bodyYaw));
        pose.scale(scale, scale, scale);
        for (Prop prop : props) {
            ItemStack stack = stack(prop.item());
            if (stack.isEmpty()) continue;
            pose.pushPose();
            // Order matters: offset first, then the fixed tilt, then the spin about the tilted
            // vertical axis, then the per-axis scale, so scaling stretches only the prop and never
            // its offset.
            pose.translate(prop.x(), prop.y(), prop.z());
            pose.mulPose(Axis.XP.rotationDegrees(prop.rx()));
            pose.mulPose(Axis.YP.rotationDegrees(prop.ry()));
            pose.mulPose(Axis.ZP.rotationDegrees(prop.rz()));
            pose.mulPose(Axis.YP.rotationDegrees(t * prop.spin()));
            pose.scale(prop.sx(), prop.sy(), prop.sz());
            itemRenderer.renderStatic(stack, ItemDisplayContext.NONE, light, OverlayTexture.NO_OVERLAY,
                    pose, buffer, npc.level(), npc.getId());
            // Each push/pop pair restores the frame so props don't inherit each other's
            // transforms.
            pose.popPose();
        }
        pose.popPose();
    }
}
