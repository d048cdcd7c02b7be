/*
 * Registers the player commands for moving between worlds and rebuilds teleport commands so that
 * running them bare opens TravelMenu. /world and the menu lead to startSpawnTravel or startRtp,
 * which build a Teleports.Resolver and pass it to Teleports, so the landing spot is computed only
 * when the resolver is called. Worlds supplies the name table, the blocked check and display names
 * used by suggestions, /world and /worlds alike. /tpcancel stops both a pending warmup and the
 * player's outgoing TPA requests.
 */
package com.velvora;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Ordinary travel: {@code /world}, {@code /sethub}, {@code /worlds} and {@code /tpcancel}.
 *
 * <p>The destination of a warmup is resolved when the teleport fires rather than when it is
 * requested.
 */
public final class TravelCommands {
    private TravelCommands() {
    }

    /**
     * All four commands need a player source, and /sethub also needs gamemaster permission. /world
     * takes a greedy string, so a world name containing spaces parses as one argument.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("world")
                .requires(CommandSourceStack::isPlayer)
                .then(Commands.argument("world", StringArgumentType.greedyString())
                        .suggests(TravelCommands::suggestWorlds)
                        .executes(context -> world(context, StringArgumentType.getString(context, "world")))));

        dispatcher.register(Commands.literal("sethub")
                .requires(source -> source.isPlayer() && source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(TravelCommands::setHub));

        dispatcher.register(Commands.literal("worlds")
                .requires(CommandSourceStack::isPlayer)
                .executes(TravelCommands::list));

        dispatcher.register(Commands.literal("tpcancel")
                .requires(CommandSourceStack::isPlayer)
                .executes(TravelCommands::cancel));
    }

    // ===----------------------------------------------------------------------------------------------===
    // The UI in front of the stock commands
    // ===----------------------------------------------------------------------------------------------===

    /**
     * Rebuilds a teleport command so that running it with no arguments opens the teleport menu.
     *
     * <p>The original argument nodes are copied over with the command's requirement, and their
     * children are reused, so argument parsing stays the original command's.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> teleportWithMenu(LiteralArgumentBuilder<CommandSourceStack> command) {
        // The requirement moves from the literal to each argument node. The rebuilt literal has no
        // requirement, so anyone can run it bare and get the menu, while the arguments still need
        // what the original literal needed.
        Predicate<CommandSourceStack> requirement = command.getRequirement();
        LiteralArgumentBuilder<CommandSourceStack> result = Commands.literal(command.getLiteral())
                .executes(TravelCommands::openMenu);
        for (CommandNode<CommandSourceStack> argument : command.getArguments()) {
            // The argument node is rebuilt with the literal's requirement, but its children are
            // attached as the existing nodes, so everything after the first argument parses and
            // runs unchanged.
            ArgumentBuilder<CommandSourceStack, ?> copy = argument.createBuilder().requires(requirement);
            for (CommandNode<CommandSourceStack> child : argument.getChildren()) {
                copy.then(child);
            }
            result.then(copy);
        }
        return result;
    }

    /** The same for a redirecting command such as {@code /tp}: the menu opens without arguments. */
    public static LiteralArgumentBuilder<CommandSourceStack> tpWithMenu(LiteralArgumentBuilder<CommandSourceStack> teleport) {
        // Arguments still flow through the redirect to the stock command, whose rebuilt argument
        // nodes carry its requirement, so a source that may not teleport is refused them there.
        // Only a run with nothing after the literal reaches openMenu.
        return Commands.literal(teleport.getLiteral())
                .executes(TravelCommands::openMenu)
                .redirect(teleport.getRedirect());
    }

    /**
     * TravelMenu.open returns false when no configured world resolves, and then the player gets
     * this failure and the command returns 0.
     */
    private static int openMenu(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!TravelMenu.open(context.getSource().getPlayerOrException())) {
            context.getSource().sendFailure(Component.translatableWithFallback(
                    "message.velvora.no_menu_worlds", "There is nowhere to teleport to."));
            return 0;
        }
        return 1;
    }

    /**
     * Sends the failure itself when the level is blocked, so callers only return 0 on true.
     */
    private static boolean blocked(CommandContext<CommandSourceStack> context, ServerLevel level) {
        if (Worlds.isBlocked(level.dimension())) {
            context.getSource().sendFailure(Component.translatable(
                    "message.velvora.world_blocked", Worlds.displayName(level.dimension())));
            return true;
        }
        return false;
    }

    /**
     * Sends {@code player} to a random spot in {@code level}, right away when {@code immediate},
     * otherwise after the warmup. Shared with the teleport menu.
     */
    public static void startRtp(ServerPlayer player, ServerLevel level, boolean immediate) {
        // Both paths share one resolver, and a new random spot is drawn from the travelling
        // player's random source each time the resolver runs.
        MutableComponent where = Component.translatable("label.velvora.rtp", Worlds.displayName(level.dimension()));
        Teleports.Resolver destination = target -> Worlds.randomSpot(level, target.getRandom());
        if (immediate) {
            Teleports.teleportNow(player, where, destination);
        } else {
            Teleports.startWarmup(player, where, destination);
        }
    }

    /**
     * Schedules the warmup to the spawn of {@code level}. For the hub's world this is the saved hub
     * position rather than that world's own spawn.
     */
    public static void startSpawnTravel(ServerPlayer player, ServerLevel level) {
        // Only the hub check happens now. Both branches look the position up when the warmup
        // fires, so a hub moved by /sethub during a warmup still counts.
        Teleports.Resolver destination = level == Hub.level(player.server)
                ? target -> Hub.destination(target.server)
                : target -> Worlds.exactSpawn(level);
        Teleports.startWarmup(player, Component.literal(Worlds.displayName(level.dimension())), destination);
    }

    // ===----------------------------------------------------------------------------------------------===
    // Commands
    // ===----------------------------------------------------------------------------------------------===

    private static CompletableFuture<Suggestions> suggestWorlds(CommandContext<CommandSourceStack> context,
                                                                 SuggestionsBuilder builder) {
        // Leaves out names whose level this server lacks or that are blocked, the same filter
        // /worlds applies.
        List<String> suggestions = new ArrayList<>();
        for (var entry : Worlds.names().entrySet()) {
            if (context.getSource().getServer().getLevel(entry.getValue()) != null
                    && !Worlds.isBlocked(entry.getValue())) {
                suggestions.add(entry.getKey());
            }
        }
        return SharedSuggestionProvider.suggest(suggestions, builder);
    }

    private static int world(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel level = Worlds.resolve(player.server, name);
        if (level == null) {
            context.getSource().sendFailure(Component.translatableWithFallback(
                    "message.velvora.unknown_world", "There is no world called %s.", name));
            return 0;
        }
        if (blocked(context, level)) {
            return 0;
        }

        startSpawnTravel(player, level);
        return 1;
    }

    /**
     * The true flag on sendSuccess also broadcasts the confirmation to other operators.
     */
    private static int setHub(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        Hub.set(player);

        Component where = Destination.of(player).describe();
        context.getSource().sendSuccess(() -> Component.translatableWithFallback(
                "message.velvora.hub_set", "Hub set to %s.", where).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Builds one chat line with a clickable button for each loaded, unblocked world, each running
     * /world with that world's configured name. Returns the number of buttons, which is 0 when
     * nothing is listed.
     */
    private static int list(CommandContext<CommandSourceStack> context) {
        MutableComponent message = Component.translatable("message.velvora.worlds_header")
                .withStyle(ChatFormatting.GOLD);
        int shown = 0;
        for (var entry : Worlds.names().entrySet()) {
            ServerLevel level = context.getSource().getServer().getLevel(entry.getValue());
            if (level == null || Worlds.isBlocked(entry.getValue())) {
                continue;
            }
            String command = "/world " + entry.getKey();
            // A world displayed as Nether with three players in it appears as [Nether ●3].
            message.append(" ").append(Component.literal("[" + Worlds.displayName(entry.getValue()) + " ●" + level.players().size() + "]").withStyle(style -> style
                    .withColor(ChatFormatting.GREEN)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(command)))));
            shown++;
        }
        // The header is sent even when no world is listed.
        context.getSource().sendSuccess(() -> message, false);
        return shown;
    }

    private static int cancel(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        // The non-short-circuit | is needed: with || a cancelled warmup would skip cancelOutgoing
        // and leave the player's TPA requests in place.
        boolean stopped = Teleports.cancel(player) | TpaCommands.cancelOutgoing(player);

        context.getSource().sendSuccess(() -> Component.translatable(
                stopped ? "message.velvora.cancelled" : "message.velvora.nothing_to_cancel")
                .withStyle(ChatFormatting.YELLOW), false);
        return stopped ? 1 : 0;
    }
}
