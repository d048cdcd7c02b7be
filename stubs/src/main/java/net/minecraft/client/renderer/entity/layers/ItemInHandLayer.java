// Stand-in for Minecraft 1.21.1's ItemInHandLayer: draws the main hand item in the right hand, the off hand item in the left.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer hands;

    public ItemInHandLayer(LivingEntityRenderer<T, M> parent, ItemInHandRenderer hands) { super(parent); this.hands = hands; }

    @Override public void render(PoseStack pose, MultiBufferSource buffers, int light, T entity) {
        // Main hand always goes right, unlike Minecraft, which swaps hands for left-handed
        // entities by their main arm.
        hands.renderItem(entity, entity.getItemBySlot(EquipmentSlot.MAINHAND), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buffers, light);
        hands.renderItem(entity, entity.getItemBySlot(EquipmentSlot.OFFHAND), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, true, pose, buffers, light);
    }
}
