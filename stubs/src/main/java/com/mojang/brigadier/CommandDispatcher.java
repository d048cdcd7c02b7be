// Stand-in for Brigadier's CommandDispatcher: parses input through the node tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, input, new HashMap<>());
        CommandNode<S> end = walk(root, new StringReader(input), context, null);
        if (end.getCommand() == null) throw CommandSyntaxException.of("Unknown or incomplete command");
        return end.getCommand().run(context);
    }

    /** Suggestions for the last (partial) word: matching literals plus the argument providers' answers. */
    public Suggestions suggest(String input, S source) {
        List<Suggestions> out = new ArrayList<>();
        List<String> all = new ArrayList<>();
        try { walk(root, new StringReader(input), new CommandContext<>(source, input, new HashMap<>()), out); }
        catch (CommandSyntaxException e) { out.clear(); }
        out.forEach(s -> all.addAll(s.getList()));
        return new Suggestions(all);
    }

    // Takes a space, then the child the next word names if it is a literal, else the first argument child
    // that parses with the rest parsing too. Returns the node where the input ends. With out set, the last
    // word is not parsed: the usable children's suggestions for it are collected.
    private CommandNode<S> walk(CommandNode<S> node, StringReader r, CommandContext<S> c, List<Suggestions> out)
            throws CommandSyntaxException {
        if (!r.canRead() && out == null) return node;
        if (node != root) {
            if (!r.canRead() || r.peek() != ' ') throw CommandSyntaxException.of("Expected whitespace to end one argument, but found trailing data");
            r.setCursor(r.getCursor() + 1);
        }
        CommandNode<S> parent = node.getRedirect() != null ? node.getRedirect() : node;
        int start = r.getCursor();
        if (out != null && r.getRemaining().indexOf(' ') < 0) {
            for (CommandNode<S> child : parent.getChildren())
                if (child.canUse(c.getSource())) out.add(child.listSuggestions(c, new SuggestionsBuilder(r.getString(), start)));
            return null;
        }
        CommandNode<S> literal = parent.getChild(r.getRemaining().split(" ")[0]);
        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren())
            if (literal instanceof LiteralCommandNode ? child == literal : child instanceof ArgumentCommandNode) candidates.add(child);
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(c.getSource())) continue;
            r.setCursor(start);
            Map<String, Object> saved = new HashMap<>(c.arguments());
            try {
                child.parse(r, c.arguments());
                return walk(child, r, c, out);
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
                c.arguments().clear();
                c.arguments().putAll(saved);
            }
        }
        throw error != null ? error : CommandSyntaxException.of("Unknown or incomplete command");
    }
}
