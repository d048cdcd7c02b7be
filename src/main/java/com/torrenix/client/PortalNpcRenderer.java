package com.torrenix.client;

import com.torrenix.PortalNpc;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Player-shaped NPC with three stacked labels: a small green hint, a white subtitle
 * line, and the big bold title. Vanilla name tags are suppressed; the labels only
 * appear within range.
 */
public class PortalNpcRenderer extends LivingEntityRenderer<PortalNpc, PlayerModel<PortalNpc>> {

    /**
     * The squared range is compared with distanceToSqr, which avoids a square root. The range is
     * 48 blocks.
     */
    private static final double LABEL_RANGE_SQR = 48.0 * 48.0;
    private static final int HINT_COLOR = 0x6CFF6C;

    private static final int SUBTITLE_COLOR = 0xFFFFFF;

    // Skins are picked per instance on top of one of two baked models (wide/slim).
    private final PlayerModel<PortalNpc> wideModel;
    private final PlayerModel<PortalNpc> slimModel;
    private static final String BUILTIN = "builtin:";
    /**
     * Lookups are keyed by lower-cased name, so different capitalisations share one fetch. Each
     * future is kept, including ones that found no profile.
     */
    private final Map<String, CompletableFuture<Optional<GameProfile>>> profiles = new HashMap<>();
    private final Map<String, PlayerSkin> builtins = new HashMap<>();

    private final ItemRenderer itemRenderer;

    public PortalNpcRenderer(EntityRendererProvider.Context context) {
        // The superclass starts out holding the wide model. It is saved here because render swaps
        // this.model on every frame.
        super(context, new NpcPlayerModel(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
        this.wideModel = this.model;
        this.slimModel = new NpcPlayerModel(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
        // Armor, held items and head items follow the model's pose.
        this.addLayer(new HumanoidArmorLayer(this,
                new HumanoidArmorModel(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidArmorModel(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                context.getModelManager()));
        this.addLayer(new ItemInHandLayer(this, context.getItemInHandRenderer()));
        this.itemRenderer = context.getItemRenderer();
        this.addLayer(new CustomHeadLayer(this, context.getModelSet(), context.getItemInHandRenderer()));
    }

    /**
     * Resolution order is a builtin prefix, then an empty name, then the cached profile lookup.
     * Every path returns a non-null skin.
     */
    private PlayerSkin skin(PortalNpc npc) {
        String name = npc.getEntityData().get(PortalNpc.SKIN);
        if (name.startsWith(BUILTIN)) {
            // A skin shipped with the mod (textures/entity/npc/<file>.png).
            return builtins.computeIfAbsent(name.substring(BUILTIN.length()),
                    file -> new PlayerSkin(ResourceLocation.fromNamespaceAndPath(
                            "torrenix", "textures/entity/npc/" + file + ".png"),
                            null, null, null, PlayerSkin.Model.WIDE, false));
        }
        // Both an empty name and a pending lookup use the UUID-based default skin, so a given NPC
        // keeps the same look.
        if (name.isEmpty()) return DefaultPlayerSkin.get(npc.getUUID());
        // Profiles are looked up by name and cached; until the lookup completes,
        // the default skin is used.
        return profiles.computeIfAbsent(name.toLowerCase(Locale.ROOT),
                        SkullBlockEntity::fetchGameProfile)
                .getNow(Optional.empty())
                .map(profile -> Minecraft.getInstance().getSkinManager().getInsecureSkin(profile))
                .orElseGet(() -> DefaultPlayerSkin.get(npc.getUUID()));
    }

    @Override
    public void render(PortalNpc npc, float entityYaw, float partial, PoseStack pose, MultiBufferSource buffer, int light) {
        // Pick wide or slim arms to match the resolved skin.
        this.model = skin(npc).model() == PlayerSkin.Model.SLIM ? slimModel : wideModel;
        // Crouching has to be set on whichever model is current before super.render poses it.
        this.model.crouching = isCrouched(npc);
        super.render(npc, entityYaw, partial, pose, buffer, light);
        // This push/pop confines the crouch undo to the scenery, so the labels keep the normal
        // anchor.
        pose.pushPose();
        // Undo the crouch offset so the scenery stays at the nominal feet position.
        pose.translate(0.0, -this.getRenderOffset(npc, partial).y, 0.0);
        // The scenery follows the body rotation and the NPC's scale.
        NpcScenes.render(this.itemRenderer, npc, npc.getEntityData().get(PortalNpc.SCENE),
                Mth.rotLerp(partial, npc.yBodyRotO, npc.yBodyRot), partial, pose, buffer, light);
        pose.popPose();
        // Labels are drawn only within LABEL_RANGE_SQR, which is 48 blocks.
        if (this.entityRenderDispatcher.distanceToSqr(npc) <= LABEL_RANGE_SQR) {
            renderLabels(npc, pose, buffer);
        }
    }

    private static boolean isCrouched(PortalNpc npc) {
        return npc.getNpcPose().equals("cover"); // the cover pose crouches
    }

    // Crouched figures are lowered, scaled with the NPC.
    @Override
    public Vec3 getRenderOffset(PortalNpc npc, float partial) {
        // The drop scales with the NPC. For example, scale 2 lowers the figure by 0.25 blocks.
        return isCrouched(npc) ? new Vec3(0, -0.125 * npc.getScale(), 0)
                : super.getRenderOffset(npc, partial);
    }

    @Override
    public ResourceLocation getTextureLocation(PortalNpc npc) {
        return skin(npc).texture();
    }

    // Player-sized model scale.
    @Override
    protected void scale(PortalNpc npc, PoseStack pose, float partial) {
        // The scale is 15/16 on every axis.
        pose.scale(0.9375F, 0.9375F, 0.9375F);
    }

    // Labels are drawn by us; suppress vanilla's own nametag entirely.
    @Override
    protected boolean shouldShowName(PortalNpc npc) {
        return false;
    }

    private void renderLabels(PortalNpc npc, PoseStack pose, MultiBufferSource buffer) {
        String title = npc.getEntityData().get(PortalNpc.TITLE);
        String subtitle = npc.getEntityData().get(PortalNpc.SUBTITLE);
        int players = npc.getEntityData().get(PortalNpc.PLAYERS);
        // An empty NPC id means the NPC was placed but never configured.
        if (npc.getNpcId().isEmpty()) {
            // Placed but not yet set up: a neutral placeholder until /hubnpc create.
            title = "PORTAL NPC";
            subtitle = "Set up with /hubnpc create";
        }
        pose.pushPose();
        // Anchored above the head, scaling with the NPC; the stack grows upward.
        pose.translate(0.0F, npc.getBbHeight() + 0.25F + 0.15F * npc.getScale(), 0.0F);
        // The camera orientation turns the labels to face the viewer.
        pose.mulPose(this.entityRenderDispatcher.cameraOrientation());
        // Player count once it is known, otherwise a generic hint.
        Component hint = Component.translatable(
                players >= 0 ? "label.torrenix.hint_players" : "label.torrenix.hint",
                players).withStyle(ChatFormatting.BOLD);
        // Offsets grow upward from the anchor: hint at 0, subtitle at 0.24, title at 0.52.
        drawLine(pose, buffer, hint, 0.020F, 0.0F, HINT_COLOR, false);
        if (!subtitle.isEmpty()) {
            // '&' is turned into '§' so the formatting codes typed with '&' take effect.
            drawLine(pose, buffer, Component.literal(subtitle.replace('&', '§')),
                    0.025F, 0.24F, SUBTITLE_COLOR, false);
        }
        if (!title.isEmpty()) {
            int color = npc.getEntityData().get(PortalNpc.COLOR);
            drawLine(pose, buffer, Component.literal(title.replace('&', '§')).withStyle(ChatFormatting.BOLD),
                    0.045F, 0.52F, color, true);
        }
        pose.popPose();
    }

    private void drawLine(PoseStack pose, MultiBufferSource buffer, Component text, float scale, float yOffset, int color, boolean shadow) {
        Font font = this.getFont();
        pose.pushPose();
        pose.translate(0.0F, yOffset, 0.0F);
        // The negative y flips the font's downward axis to world up. The small scale maps font
        // pixels to blocks.
        pose.scale(scale, -scale, scale);
        Matrix4f matrix = pose.last().pose();
        // This centres the text horizontally on the anchor.
        float x = -font.width(text) / 2.0F;
        if (shadow) {
            font.drawInBatch8xOutline(text.getVisualOrderText(), x, 0.0F, color,
                    darken(color), matrix, buffer, LightTexture.FULL_BRIGHT);
        } else {
            // Faint see-through copy on a background plate, then the normal copy.
            int plate = (int) (Minecraft.getInstance().options.getBackgroundOpacity(0.35F) * 255.0F) << 24;
            // Alpha 0x20 keeps the see-through copy faint wherever it shows through blocks.
            font.drawInBatch(text, x, 0.0F, 0x20000000 | (color & 0xFFFFFF), false, matrix,
                    buffer, Font.DisplayMode.SEE_THROUGH, plate, LightTexture.FULL_BRIGHT);
            font.drawInBatch(text, x, 0.0F, color, false, matrix, buffer,
                    Font.DisplayMode.NORMAL, 0, LightTexture.FULL_BRIGHT);
        }
        pose.popPose();
    }

    private static int darken(int color) {
        // Each channel is divided by 4 to get the outline colour. For example, 0x6CFF6C becomes
        // 0x1B3F1B.
        return (((color >> 16) & 0xFF) / 4) << 16 | (((color >> 8) & 0xFF) / 4) << 8 | ((color & 0xFF) / 4);
    }
}
