// Stand-in for Minecraft 1.21.1's HumanoidArmorLayer: armor textures are not modelled, so it draws nothing.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    public HumanoidArmorLayer(LivingEntityRenderer<T, M> parent, A inner, A outer, ModelManager models) { super(parent); }
}
