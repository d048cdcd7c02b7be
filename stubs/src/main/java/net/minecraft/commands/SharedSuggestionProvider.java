// Stand-in for Minecraft 1.21.1's net.minecraft.commands.SharedSuggestionProvider: prefix-filtered suggestions.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> values, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        // Matches only at the start, unlike Minecraft, which also matches after an underscore.
        for (String v : values) if (v.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(v);
        return builder.buildFuture();
    }
    static CompletableFuture<Suggestions> suggest(String[] values, SuggestionsBuilder builder) { return suggest(Arrays.asList(values), builder); }
}
