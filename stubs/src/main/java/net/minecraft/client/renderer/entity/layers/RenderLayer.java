// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.layers.RenderLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends LivingEntity, M extends EntityModel<T>> {
    protected final LivingEntityRenderer<T, M> parent;
    protected RenderLayer(LivingEntityRenderer<T, M> parent) { this.parent = parent; }
    /**
     * Does nothing by default, unlike Minecraft, where render is abstract.
     */
    public void render(PoseStack pose, MultiBufferSource buffers, int light, T entity) {}
}
