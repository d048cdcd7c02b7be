// Stand-in for Minecraft 1.21.1's ItemInHandLayer: held items are not drawn here.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public ItemInHandLayer(LivingEntityRenderer<T, M> parent, ItemInHandRenderer hands) { super(parent); }
}
