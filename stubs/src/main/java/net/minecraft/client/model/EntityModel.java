// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.EntityModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    protected abstract Iterable<ModelPart> parts();
    /**
     * Ignores color, which Minecraft passes on to each part as its tint.
     */
    public void renderToBuffer(PoseStack pose, VertexConsumer out, int light, int overlay, int color) { for (ModelPart p : parts()) p.render(pose, out, light, overlay); }
}
