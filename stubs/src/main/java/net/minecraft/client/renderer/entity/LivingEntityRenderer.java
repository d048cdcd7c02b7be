// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.LivingEntityRenderer: poses and draws the model, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.model = model; this.shadowRadius = shadowRadius; }
    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    public M getModel() { return model; }
    protected void scale(T entity, PoseStack pose, float partialTick) {}
    /** The name tag shows unless the entity's team hides name tags. */
    @Override protected boolean shouldShowName(T entity) {
        PlayerTeam team = entity.getTeam();
        return team == null || team.getNameTagVisibility() != Team.Visibility.NEVER;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot), s = entity.getScale();
        pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180 - bodyYaw)));
        pose.scale(s, s, s);
        scale(entity, pose, partialTick);
        // Models are built y-down with the feet 24 px below the origin.
        pose.scale(-1, -1, 1);
        pose.translate(0, -1.501, 0);
        // Limb swing and speed stay 0, unlike Minecraft, which takes them from the entity's walk
        // animation.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, Mth.wrapDegrees(entity.yHeadRot - bodyYaw), entity.getXRot());
        // Always NO_OVERLAY, unlike Minecraft, which tints hurt or dying entities red through the
        // overlay.
        model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))), light, OverlayTexture.NO_OVERLAY, -1);
        for (RenderLayer<T, M> layer : layers) layer.render(pose, buffers, light, entity);
        pose.popPose();
        super.render(entity, entityYaw, partialTick, pose, buffers, light);
    }
}
