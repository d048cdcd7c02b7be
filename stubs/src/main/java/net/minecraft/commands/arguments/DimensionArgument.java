// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.DimensionArgument: a dimension id, resolved when read.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/**
 * Offers no suggestions or examples, unlike Minecraft, which suggests the server's dimension ids.
 */
public class DimensionArgument implements ArgumentType<ResourceLocation> {
    public static DimensionArgument dimension() { return new DimensionArgument(); }
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        return ResourceLocation.read(reader);
    }
    public static ServerLevel getDimension(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        ServerLevel level = context.getSource().getServer().getLevel(ResourceKey.create(Registries.DIMENSION, id));
        if (level == null) throw new CommandSyntaxException(Component.literal("Unknown dimension '" + id + "'"));
        return level;
    }
}
