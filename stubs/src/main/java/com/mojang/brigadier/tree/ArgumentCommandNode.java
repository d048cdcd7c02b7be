// Stand-in for Brigadier's ArgumentCommandNode: parses its ArgumentType into the context under its name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name; private final ArgumentType<T> type; private final SuggestionProvider<S> suggestions;
    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
                               CommandNode<S> redirect, SuggestionProvider<S> suggestions) {
        super(command, requirement, redirect); this.name = name; this.type = type; this.suggestions = suggestions;
    }
    public String getName() { return name; }
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException { arguments.put(name, type.parse(reader)); }
    public Suggestions listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        // Without a provider this gives no suggestions, unlike Brigadier, which then asks the
        // argument type for its own.
        return suggestions == null ? builder.build() : suggestions.getSuggestions(context, builder).join();
    }
    public RequiredArgumentBuilder<S, T> createBuilder() {
        return RequiredArgumentBuilder.<S, T>argument(name, type).requires(getRequirement())
                .redirect(getRedirect()).suggests(suggestions).executes(getCommand());
    }
}
