// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) { entityRenderDispatcher = context.getEntityRenderDispatcher(); font = context.getFont(); }
    /** Draws the name tag when shouldShowName (false by default). */
    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (!shouldShowName(entity)) return;
        Component name = entity.getDisplayName();
        font.drawInBatch(name, -font.width(name) / 2f, 0, -1, false, pose.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, light);
    }
    public abstract ResourceLocation getTextureLocation(T entity);
    public Font getFont() { return font; }
    public Vec3 getRenderOffset(T entity, float partialTick) { return new Vec3(0, 0, 0); }
    /**
     * Always false here, unlike Minecraft, where it depends on the entity's name settings.
     */
    protected boolean shouldShowName(T entity) { return false; }
}
