// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> c, String name) { return c.getArgument(name, Integer.class); }
    /**
     * Integer.valueOf here accepts a leading plus sign, which Brigadier rejects.
     */
    public Integer parse(StringReader r) throws CommandSyntaxException { return ArgumentType.number(r, "Integer", Integer::valueOf, min, max); }
}
