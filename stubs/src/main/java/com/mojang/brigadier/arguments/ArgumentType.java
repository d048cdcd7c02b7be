// Stand-in for Brigadier's ArgumentType: parses one argument from the reader.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    /** Reads a number token; bad or out-of-range values give Brigadier's messages. */
    static <N extends Comparable<N>> N number(StringReader r, String kind, java.util.function.Function<String, N> parse, N min, N max)
            throws CommandSyntaxException {
        // Reads any unquoted word, letters included, where Brigadier reads only digits, dots and
        // minus signs.
        String s = r.readUnquotedString();
        if (s.isEmpty()) throw CommandSyntaxException.of("Expected " + kind.toLowerCase());
        N n;
        try { n = parse.apply(s); } catch (NumberFormatException e) { throw CommandSyntaxException.of("Invalid " + kind.toLowerCase() + " '" + s + "'"); }
        if (n.compareTo(min) < 0) throw CommandSyntaxException.of(kind + " must not be less than " + min + ", found " + n);
        if (n.compareTo(max) > 0) throw CommandSyntaxException.of(kind + " must not be more than " + max + ", found " + n);
        return n;
    }
}
