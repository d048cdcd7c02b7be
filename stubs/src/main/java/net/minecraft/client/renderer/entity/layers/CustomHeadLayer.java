// Stand-in for Minecraft 1.21.1's CustomHeadLayer: draws the item worn on the head.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public class CustomHeadLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer items;

    public CustomHeadLayer(LivingEntityRenderer<T, M> parent, EntityModelSet models, ItemInHandRenderer items) { super(parent); this.items = items; }

    @Override public void render(PoseStack pose, MultiBufferSource buffers, int light, T entity) {
        // Sends every head item, armor and skulls included, unlike Minecraft, which draws skulls
        // itself and skips head armor.
        items.renderItem(entity, entity.getItemBySlot(EquipmentSlot.HEAD), ItemDisplayContext.HEAD, false, pose, buffers, light);
    }
}
