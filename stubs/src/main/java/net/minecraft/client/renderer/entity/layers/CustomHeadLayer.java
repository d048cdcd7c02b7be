// Stand-in for Minecraft 1.21.1's CustomHeadLayer: head items are not drawn here.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public class CustomHeadLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public CustomHeadLayer(LivingEntityRenderer<T, M> parent, EntityModelSet models, ItemInHandRenderer items) { super(parent); }
}
