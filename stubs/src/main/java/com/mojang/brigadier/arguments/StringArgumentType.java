// Stand-in for Brigadier's StringArgumentType: a word (no quoting here) or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record StringArgumentType(boolean greedy) implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> c, String name) { return c.getArgument(name, String.class); }

    public String parse(StringReader r) throws CommandSyntaxException {
        String s = greedy ? r.getRemaining() : r.readUnquotedString();
        r.setCursor(r.getCursor() + (greedy ? s.length() : 0));
        // Empty text fails here, whereas Brigadier's word and greedy string parsers return an
        // empty string.
        if (s.isEmpty()) throw CommandSyntaxException.of("Expected string");
        return s;
    }
}
