// Stand-in for Brigadier's CommandNode: a node of the command tree (the bare class serves as root).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command; this.requirement = requirement; this.redirect = redirect;
    }
    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public CommandNode<S> getRedirect() { return redirect; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public boolean canUse(S source) { return requirement.test(source); }

    /** Like Brigadier, a child with a taken name is merged: its command replaced, grandchildren added. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.getName());
        if (old == null) { children.put(node.getName(), node); return; }
        if (node.command != null) old.command = node.command;
        node.getChildren().forEach(old::addChild);
    }

    public String getName() { return ""; }
    /** Consumes this node's text (a literal is already known to match) and stores an argument's value. */
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {}
    public Suggestions listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException { return builder.build(); }
    public ArgumentBuilder<S, ?> createBuilder() { throw new IllegalStateException("root"); }
}
