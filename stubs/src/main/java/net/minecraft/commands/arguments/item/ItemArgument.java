// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.item.ItemArgument: an item id (no components).
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ItemArgument implements ArgumentType<ItemInput> {
    /**
     * The build context is ignored and items come from the built-in registry, unlike Minecraft,
     * which uses the context's lookup.
     */
    public static ItemArgument item(CommandBuildContext context) { return new ItemArgument(); }
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.read(reader);
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw CommandSyntaxException.of("Unknown item '" + id + "'");
        return new ItemInput(BuiltInRegistries.ITEM.get(id));
    }
    public static <S> ItemInput getItem(CommandContext<S> context, String name) { return context.getArgument(name, ItemInput.class); }
}
