// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.ItemInHandRenderer: notes each item drawn on an entity
// (held or on the head) in `rendered`, as "display context item id".
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public final List<String> rendered = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light) {
        if (!stack.isEmpty()) rendered.add(context.name().toLowerCase(Locale.ROOT) + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
