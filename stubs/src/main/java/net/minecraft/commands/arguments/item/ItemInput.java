// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.item.ItemInput: a parsed item.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemInput(Item item) {
    /**
     * Ignores allowOversizedStacks; Minecraft checks stack size here.
     */
    public ItemStack createItemStack(int count, boolean allowOversizedStacks) throws CommandSyntaxException { return new ItemStack(item, count); }
}
