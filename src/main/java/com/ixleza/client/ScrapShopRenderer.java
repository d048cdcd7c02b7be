/*
 * Draws the scrap shop entity under one shared yaw rotation: the baked model, then a label on each
 * face of the back panel, then a floating cog. Each step pushes and pops its own pose so the
 * shared yaw stays intact. The model's flip is confined to its own push, so the labels and cog are
 * placed in plain block units with Y up. Text, glow parts and cog all ignore world light.
 */
package com.ixleza.client;

import com.ixleza.IxleZa;
import com.ixleza.ScrapShopEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Renderer for the scrap shop. Three layers:
 *
 * <ol>
 *   <li>The model itself: {@code body} at the entity's light, {@code glow} at
 *       full brightness.</li>
 *   <li>Two outlined text labels, one on each side, drawn with
 *       {@link Font#drawInBatch8xOutline}.</li>
 *   <li>A cog item spinning and bobbing above the model.</li>
 * </ol>
 */
public class ScrapShopRenderer extends EntityRenderer<ScrapShopEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixleza", "textures/entity/scrap_shop.png");

    private static final float PX = 0.0625f;

    /** Sign placement in entity-local block units. */
    private static final float SIGN_CENTER_Y = 3f;
    /**
     * The back panel covers y 2.501 to 3.501 blocks once placed, so a centre Y of 3 is mid-panel.
     * Its faces sit at z 0.0625 and 0.25, so the front label at 0.0525 and the back label at 0.26
     * each hover 0.01 clear of a face.
     */
    private static final float SIGN_FRONT_Z = 0.0525f;
    private static final float SIGN_BACK_Z = 0.26f;
    /**
     * Converts font units to blocks: the 11 units between the two line origins become about 0.4
     * blocks.
     */
    private static final float SIGN_TEXT_SCALE = 0.036f;

    private static final int SIGN_COLOR = 0xFFD24A;
    private static final int SIGN_OUTLINE = 0x3A1E08;

    private final ModelPart body;
    private final ModelPart glow;
    private final Font font;
    private final ItemRenderer itemRenderer;

    /**
     * Created on the first frame at which the cog item is bound, then reused for every later
     * frame.
     */
    private ItemStack cog;

    public ScrapShopRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        ModelPart root = ctx.bakeLayer(ScrapShopModel.LAYER);
        this.body = root.getChild("body");
        this.glow = root.getChild("glow");
        this.font = ctx.getFont();
        this.itemRenderer = ctx.getItemRenderer();
        this.shadowRadius = 1.1f;
    }

    @Override
    public void render(ScrapShopEntity entity, float entityYaw, float partialTick,
                       PoseStack pose, MultiBufferSource buffers, int packedLight) {
        pose.pushPose();
        // Applied once around everything, so the model, both labels and the cog all turn together
        // with the entity.
        pose.mulPose(Axis.YP.rotationDegrees(180 - entity.getYRot()));

        pose.pushPose();
        // Scaling by (-1, -1, 1) is a half turn about Z, so nothing is mirrored. After it and the
        // translate, a model point at y pixels lands at 1.501 - y/16 blocks, so the base bottom at
        // 24 lands at 0.001, just above the ground, and the panel top at -32 lands at 3.501.
        pose.scale(-1, -1, 1);
        pose.translate(0, -1.501f, 0);
        VertexConsumer solid = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        body.render(pose, solid, packedLight, OverlayTexture.NO_OVERLAY);
        // Uses the same buffer as the body; only the light value differs.
        glow.render(pose, solid, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        pose.popPose();

        // Only the front label gets the 180-degree turn, so each label reads the right way from
        // its own side.
        renderSign(pose, buffers, SIGN_FRONT_Z, true);
        renderSign(pose, buffers, SIGN_BACK_Z, false);
        renderCog(entity, partialTick, pose, buffers);

        pose.popPose();
        // Called after the outer pop so the base renderer starts from the caller's unrotated pose.
        super.render(entity, entityYaw, partialTick, pose, buffers, packedLight);
    }

    /** Two-line bold label, centred at the given depth. */
    private void renderSign(PoseStack pose, MultiBufferSource buffers, float z, boolean facingFront) {
        pose.pushPose();
        pose.translate(0, SIGN_CENTER_Y, z);
        if (facingFront) {
            pose.mulPose(Axis.YP.rotationDegrees(180));
        }
        // Y is negative because glyphs are laid out Y-down. The line offsets of -9.5 and 1.5 put
        // one line above the centre and one below it.
        pose.scale(SIGN_TEXT_SCALE, -SIGN_TEXT_SCALE, SIGN_TEXT_SCALE);
        drawCentered(pose, buffers, signLine("sign.ixleza.line1"), -9.5f);
        drawCentered(pose, buffers, signLine("sign.ixleza.line2"), 1.5f);
        pose.popPose();
    }

    private static FormattedCharSequence signLine(String key) {
        return Component.translatable(key).withStyle(ChatFormatting.BOLD).getVisualOrderText();
    }

    private void drawCentered(PoseStack pose, MultiBufferSource buffers,
                              FormattedCharSequence line, float y) {
        // Shifting left by half the width centres each line on the sign's vertical axis.
        float x = -font.width(line) / 2f;
        font.drawInBatch8xOutline(line, x, y, SIGN_COLOR, SIGN_OUTLINE,
                pose.last().pose(), buffers, LightTexture.FULL_BRIGHT);
    }

    private void renderCog(ScrapShopEntity entity, float partialTick, PoseStack pose,
                           MultiBufferSource buffers) {
        if (cog == null) {
            // Until the registry holder is bound, the cog is skipped for that frame and creation
            // is retried on the next.
            if (!IxleZa.COG.isBound()) {
                return;
            }
            cog = new ItemStack(IxleZa.COG.get());
        }
        float age = entity.tickCount + partialTick;
        pose.pushPose();
        // Floats 3.875 blocks up, above the panel top at 3.501, and bobs 0.06 either way on a sine
        // with a period of about 78.5 ticks. The z value of 0.15625 is 2.5 pixels, the middle of
        // the panel's depth.
        pose.translate(0, 3.875f + Mth.sin(age * 0.08f) * 0.06f, 0.15625f);
        // Spins 3 degrees per tick, one full turn every 120 ticks, with partialTick keeping the
        // motion smooth between ticks.
        pose.mulPose(Axis.YP.rotationDegrees(age * 3f));
        pose.scale(0.9f, 0.9f, 0.9f);
        itemRenderer.renderStatic(cog, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY, pose, buffers, entity.level(), entity.getId());
        pose.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(ScrapShopEntity entity) {
        return TEXTURE;
    }
}
