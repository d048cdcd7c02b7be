// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float min, float max) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    public static float getFloat(CommandContext<?> c, String name) { return c.getArgument(name, Float.class); }
    /**
     * Float.valueOf here also accepts text like 1f, which Brigadier rejects.
     */
    public Float parse(StringReader r) throws CommandSyntaxException { return ArgumentType.number(r, "Float", Float::valueOf, min, max); }
}
