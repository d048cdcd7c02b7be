/*
 * Keeps pending teleport requests in memory, keyed first by the receiving player's UUID and then
 * by the requester's UUID in insertion order. /tpa and /tpahere store an entry through send and
 * give the receiver clickable buttons that run /tpaccept or /tpdeny with the sender's name.
 * Answers go through answer, which first prunes expired entries, then removes the chosen request
 * and either notifies the requester or passes the travelling player to Teleports.startWarmup.
 * Expiry compares absolute server tick counts, and tick also sweeps the map every 20 ticks while
 * it holds anything.
 */
package com.velvora;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * TPA movement commands: {@code /tpa}, {@code /tpahere}, {@code /tpaccept}, {@code /tpdeny}.
 *
 * <p>Requests are kept in memory only and time out after {@link EssentialsConfig#TPA_EXPIRY_SECONDS},
 * expiring lazily as players answer and once a second from the server tick.
 */
public final class TpaCommands {
    private TpaCommands() {
    }

    /**
     * A pending request. {@code here} is set for {@code /tpahere}, where the target is moved to the
     * requester instead of the other way round.
     */
    private record Request(UUID from, String fromName, boolean here, long expiresTick) {
    }

    /** Target UUID → their pending requests, insertion-ordered so a bare answer takes the newest. */
    private static final Map<UUID, LinkedHashMap<UUID, Request>> INCOMING = new HashMap<>();

    /**
     * /tpaccept and /tpdeny each have a bare form, which answers the newest request, and a form
     * that names the requester, which the chat buttons from send use.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tpa")
                .requires(CommandSourceStack::isPlayer)
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> send(context, false))));

        dispatcher.register(Commands.literal("tpahere")
                .requires(CommandSourceStack::isPlayer)
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> send(context, true))));

        dispatcher.register(Commands.literal("tpaccept")
                .requires(CommandSourceStack::isPlayer)
                .executes(context -> answer(context, null, true))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> answer(context, EntityArgument.getPlayer(context, "player"), true))));

        dispatcher.register(Commands.literal("tpdeny")
                .requires(CommandSourceStack::isPlayer)
                .executes(context -> answer(context, null, false))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> answer(context, EntityArgument.getPlayer(context, "player"), false))));
    }

    /**
     * The executing player is the requester and the argument is the receiver; here selects
     * /tpahere. Returns 1 once the request is stored and 0 when it is refused.
     */
    private static int send(CommandContext<CommandSourceStack> context, boolean here) throws CommandSyntaxException {
        ServerPlayer sender = context.getSource().getPlayerOrException();
        ServerPlayer target = EntityArgument.getPlayer(context, "player");

        if (target == sender) {
            context.getSource().sendFailure(Component.translatable("message.velvora.tpa_self"));
            return 0;
        }
        // Only /tpa consults Combat.blocks, because only there does the sender travel; no failure
        // message is sent from this method when it blocks.
        if (!here && Combat.blocks(sender)) {
            return 0;
        }

        // Expiry is stored as an absolute tick at 20 ticks per second, so a setting of 60 sent at
        // tick 1000 gives expiresTick 1000 + 60 * 20 = 2200.
        int expirySeconds = EssentialsConfig.TPA_EXPIRY_SECONDS.getAsInt();
        // Removing before putting matters because a LinkedHashMap keeps a key in its old position
        // when the key is only overwritten, and then a bare /tpaccept would not pick a repeated
        // request.
        INCOMING.computeIfAbsent(target.getUUID(), id -> new LinkedHashMap<>())
                .remove(sender.getUUID()); // a fresh request replaces the old one and moves to the end
        INCOMING.get(target.getUUID()).put(sender.getUUID(), new Request(
                sender.getUUID(), sender.getGameProfile().getName(), here,
                sender.server.getTickCount() + expirySeconds * 20L));

        String senderName = sender.getGameProfile().getName();
        // The buttons name the sender, so clicking one answers this request even when newer
        // requests from other players are waiting.
        target.sendSystemMessage(Component.translatable(
                        here ? "message.velvora.tpahere_received" : "message.velvora.tpa_received",
                        senderName)
                .withStyle(ChatFormatting.GOLD)
                .append(" ")
                .append(button("ACCEPT", ChatFormatting.GREEN, "/tpaccept " + senderName))
                .append(" ")
                .append(button("DENY", ChatFormatting.RED, "/tpdeny " + senderName)));

        context.getSource().sendSuccess(() -> Component.translatable(
                "message.velvora.tpa_sent", target.getGameProfile().getName(), expirySeconds)
                .withStyle(ChatFormatting.YELLOW), false);
        return 1;
    }

    /**
     * Builds a bold label such as [ACCEPT] that runs command when clicked and shows the command
     * text on hover.
     */
    private static MutableComponent button(String label, ChatFormatting color, String command) {
        return Component.literal("[" + label + "]").withStyle(style -> style
                .withColor(color)
                .withBold(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(command))));
    }

    /**
     * The executing player is the receiver. A non-null named picks that player's request, and a
     * null one picks the newest.
     */
    private static int answer(CommandContext<CommandSourceStack> context, ServerPlayer named,
                              boolean accept) throws CommandSyntaxException {
        ServerPlayer target = context.getSource().getPlayerOrException();
        // Pruning first means a request past its expiry tick cannot be accepted before the
        // once-a-second sweep removes it, and it can leave mine null or empty, which the next
        // check handles.
        pruneExpired(target.server);

        LinkedHashMap<UUID, Request> mine = INCOMING.get(target.getUUID());
        Request request;
        if (mine == null || mine.isEmpty()) {
            request = null;
        } else if (named != null) {
            request = mine.get(named.getUUID());
        } else {
            // Bare /tpaccept takes the newest request.
            request = new ArrayList<>(mine.values()).get(mine.size() - 1);
        }

        if (request == null) {
            context.getSource().sendFailure(Component.translatable("message.velvora.no_requests"));
            return 0;
        }
        // The request is consumed before the requester's online check, so answering a request from
        // someone who has left clears it and reports them offline.
        mine.remove(request.from());

        ServerPlayer requester = target.server.getPlayerList().getPlayer(request.from());
        if (requester == null) {
            context.getSource().sendFailure(Component.translatable(
                    "message.velvora.target_offline", request.fromName()));
            return 0;
        }
        String targetName = target.getGameProfile().getName();

        if (!accept) {
            requester.sendSystemMessage(Component.translatable("message.velvora.tpa_denied", targetName)
                    .withStyle(ChatFormatting.RED));
            context.getSource().sendSuccess(() -> Component.translatable(
                    "message.velvora.tpa_you_denied", request.fromName()).withStyle(ChatFormatting.YELLOW), false);
            return 1;
        }

        // The destination player may leave during the warmup, so look them up again by UUID when it fires.
        ServerPlayer moved = request.here() ? target : requester;
        // For /tpahere the receiver who accepted travels to the requester; for /tpa the requester
        // travels to the receiver.
        ServerPlayer destinationPlayer = request.here() ? requester : target;
        UUID destinationId = destinationPlayer.getUUID();
        String destinationName = destinationPlayer.getGameProfile().getName();

        requester.sendSystemMessage(Component.translatable("message.velvora.tpa_accepted", targetName)
                .withStyle(ChatFormatting.GREEN));
        // The resolver runs when the warmup fires, not now, and throws a TeleportException
        // carrying the offline message if the destination player is no longer online then.
        Teleports.startWarmup(moved, Component.literal(destinationName), traveller -> {
            ServerPlayer current = traveller.server.getPlayerList().getPlayer(destinationId);
            if (current == null) {
                throw new Teleports.TeleportException(
                        Component.translatable("message.velvora.target_offline", destinationName));
            }
            return Destination.of(current);
        });
        return 1;
    }

    /** Drops every request {@code player} has sent. */
    public static boolean cancelOutgoing(ServerPlayer player) {
        // Every receiver's map is scanned because requests are indexed by receiver, not by sender.
        // Maps emptied here stay in INCOMING until pruneExpired removes them.
        boolean removed = false;
        for (LinkedHashMap<UUID, Request> requests : INCOMING.values()) {
            removed |= requests.remove(player.getUUID()) != null;
        }
        return removed;
    }

    private static void pruneExpired(MinecraftServer server) {
        long now = server.getTickCount();
        // An explicit iterator lets emptied receivers be removed during the loop.
        var entries = INCOMING.entrySet().iterator();
        while (entries.hasNext()) {
            var entry = entries.next();
            List<Request> expired = new ArrayList<>();
            entry.getValue().values().removeIf(request -> {
                // With <= a request dies on its expiry tick itself: with an expiresTick of 2200 it
                // is still live at 2199 and gone at 2200.
                boolean dead = request.expiresTick() <= now;
                if (dead) {
                    expired.add(request);
                }
                return dead;
            });

            for (Request request : expired) {
                ServerPlayer requester = server.getPlayerList().getPlayer(request.from());
                if (requester != null) {
                    requester.sendSystemMessage(Component.translatable("message.velvora.tpa_expired")
                            .withStyle(ChatFormatting.GRAY));
                }
            }
            if (entry.getValue().isEmpty()) {
                entries.remove();
            }
        }
    }

    /**
     * Prunes only on tick counts divisible by 20, such as 0, 20 and 40, so between sweeps an
     * expired request waits up to 19 ticks unless an answer prunes it first.
     */
    static void tick(MinecraftServer server) {
        // A once-a-second sweep expires requests even when nobody is using the commands.
        if (!INCOMING.isEmpty() && server.getTickCount() % 20 == 0) {
            pruneExpired(server);
        }
    }
}
