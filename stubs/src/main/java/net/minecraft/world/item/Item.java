// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Item: only what the mods and host call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    @Override public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    /** Only tools drop what needs the correct tool. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    /** "item.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public Component getName(ItemStack stack) { return getDescription(); }

    public static class Properties {
        int maxStackSize = 64;
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        /**
         * The rarity is dropped; the game's Properties keeps it as a component that colours the
         * item's name.
         */
        public Properties rarity(Rarity r) { return this; }
    }
}
