// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.*;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect); this.literal = literal;
    }
    public String getName() { return literal; }
    /**
     * Moves the cursor past the literal without checking the text, where Brigadier throws when the
     * text does not match.
     */
    public void parse(StringReader reader, Map<String, Object> arguments) { reader.setCursor(reader.getCursor() + literal.length()); }
    public Suggestions listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return literal.startsWith(builder.getRemainingLowerCase()) ? builder.suggest(literal).build() : builder.build();
    }
    public LiteralArgumentBuilder<S> createBuilder() {
        return LiteralArgumentBuilder.<S>literal(literal).requires(getRequirement()).redirect(getRedirect()).executes(getCommand());
    }
}
