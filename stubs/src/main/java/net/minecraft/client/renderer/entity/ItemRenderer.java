// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.ItemRenderer: notes the id of every item drawn in `rendered`.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public final List<String> rendered = new ArrayList<>();
    /**
     * Draws nothing, unlike Minecraft, which renders the item's baked model.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (!stack.isEmpty()) rendered.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }
}
