/*
 * Runs timed teleports: a command hands startWarmup a label and a Resolver, a per-player Pending
 * entry is kept in a static map, and tick counts it down each server tick, cancelling or
 * restarting it on combat or movement before finish resolves and performs the jump. teleportNow
 * skips the countdown but still clears any pending one. The destination is only computed in
 * finish, so a Resolver that fails reports its reason to the player at that point.
 */
package com.velvora;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Teleports with a warmup, shared by the teleport commands.
 * <p>
 * Moving during the warmup either cancels it or restarts the countdown, depending on the
 * config; entering combat cancels it ({@link Combat}).
 */
public final class Teleports {

    /** Squared distance a player may drift during a warmup before it counts as moving. */
    private static final double MOVE_TOLERANCE_SQR = 0.1 * 0.1;

    /**
     * One pending warmup per player; starting another replaces the earlier one.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private Teleports() {}

    /** Where a teleport should end up, computed when the teleport happens. */
    @FunctionalInterface
    public interface Resolver {
        Destination resolve(ServerPlayer player) throws TeleportException;
    }

    /** Something about this destination is wrong and the player should hear about it. */
    public static final class TeleportException extends Exception {
        private final Component reason;

        public TeleportException(Component reason) {
            // The plain string becomes the exception message, while the styled Component is kept
            // for showing to the player.
            super(reason.getString());
            this.reason = reason;
        }

        public Component reason() {
            return reason;
        }
    }

    private static final class Pending {
        final Component label;
        final Resolver resolver;
        Vec3 anchor;
        int ticksLeft;

        Pending(Component label, Resolver resolver, Vec3 anchor, int ticksLeft) {
            this.label = label;
            this.resolver = resolver;
            this.anchor = anchor;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Twenty ticks per second, so a 3-second setting gives 60 ticks.
     */
    private static int warmupTicks() {
        return EssentialsConfig.WARMUP_SECONDS.getAsInt() * 20;
    }

    /** Start a teleport, or take it immediately when there is no warmup. */
    public static void startWarmup(ServerPlayer player, Component label, Resolver resolver) {
        // No teleporting while combat blocks it.
        if (Combat.blocks(player)) return;
        // A zero or negative setting teleports at once, with no warmup message.
        if (warmupTicks() <= 0) {
            finish(player, label, resolver);
            return;
        }
        // The current position becomes the anchor that later movement is measured from.
        PENDING.put(player.getUUID(), new Pending(label, resolver, player.position(), warmupTicks()));
        player.displayClientMessage(
                Component.translatable("message.velvora.warmup", label, EssentialsConfig.WARMUP_SECONDS.getAsInt())
                        .withStyle(ChatFormatting.YELLOW), false);
    }

    /** Teleport right away, without a warmup. */
    public static boolean teleportNow(ServerPlayer player, Component label, Resolver resolver) {
        if (Combat.blocks(player)) return false;
        // Any running warmup is dropped even if the immediate teleport then fails.
        PENDING.remove(player.getUUID());
        return finish(player, label, resolver);
    }

    public static boolean cancel(ServerPlayer player) {
        // True only when a warmup was actually pending.
        return PENDING.remove(player.getUUID()) != null;
    }

    static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Pending> entry = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            Pending pending = entry.getValue();
            // Players who logged out or died lose their warmup without a message.
            if (player == null || !player.isAlive()) {
                it.remove();
                continue;
            }

            // Entering combat cancels the warmup.
            if (Combat.secondsLeft(player) > 0) {
                it.remove();
                player.displayClientMessage(
                        Component.translatable("message.velvora.cancel_combat")
                                .withStyle(ChatFormatting.RED), false);
                continue;
            }

            // The tolerance is 0.1 blocks in straight-line distance, compared squared against 0.01
            // so no square root is needed.
            if (player.position().distanceToSqr(pending.anchor) > MOVE_TOLERANCE_SQR) {
                if (EssentialsConfig.CANCEL_ON_MOVE.getAsBoolean()) {
                    it.remove();
                    player.displayClientMessage(
                            Component.translatableWithFallback("message.velvora.moved_cancelled",
                                    "You moved! Teleport cancelled.").withStyle(ChatFormatting.RED), false);
                    continue;
                }
                // Otherwise let them move but restart the countdown.
                pending.anchor = player.position();
                // The countdown starts over from the full warmup at the new spot, so a player who
                // keeps moving never teleports.
                pending.ticksLeft = warmupTicks();
                player.displayClientMessage(Component.translatable("message.velvora.moved")
                        .withStyle(ChatFormatting.RED), true);
                continue;
            }

            // With 60 ticks the counter reaches 0 on the 60th tick without movement, and the
            // teleport happens then.
            pending.ticksLeft--;
            if (pending.ticksLeft <= 0) {
                it.remove();
                finish(player, pending.label, pending.resolver);
                continue;
            }

            // Shows whole seconds left on the action bar: starting from 60 ticks it shows 2 at 40
            // and 1 at 20, and never 3 or 0.
            if (pending.ticksLeft % 20 == 0) {
                player.displayClientMessage(
                        Component.translatable("message.velvora.countdown", pending.label, pending.ticksLeft / 20)
                                .withStyle(ChatFormatting.GOLD), true);
                player.playNotifySound(SoundEvents.NOTE_BLOCK_HAT.value(), SoundSource.PLAYERS, 0.6F, 1.2F);
            }
        }
    }

    /**
     * Returns false, after telling the player why, when the resolver throws or the target world
     * isn't loaded; otherwise it teleports, plays the sound and confirms.
     */
    private static boolean finish(ServerPlayer player, Component label, Resolver resolver) {
        Destination dest;
        try {
            dest = resolver.resolve(player);
        } catch (TeleportException e) {
            player.displayClientMessage(e.reason().copy().withStyle(ChatFormatting.RED), false);
            return false;
        }
        ServerLevel level = player.server.getLevel(dest.dimension());
        if (level == null) {
            player.displayClientMessage(
                    Component.translatable("message.velvora.missing_world", dest.dimension().location().toString())
                            .withStyle(ChatFormatting.RED), false);
            return false;
        }
        player.teleportTo(level, dest.pos().x, dest.pos().y, dest.pos().z, dest.yaw(), dest.pitch());
        // A null player means the sound goes to everyone near the arrival point, the teleported
        // player included.
        level.playSound(null, dest.pos().x, dest.pos().y, dest.pos().z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8F, 1.0F);
        player.displayClientMessage(
                Component.translatable("message.velvora.teleported", label).withStyle(ChatFormatting.GREEN), true);
        return true;
    }
}
