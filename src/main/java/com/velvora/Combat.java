package com.velvora;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Combat tags: a player who hits or is hit by another player can't start teleports for
 * {@link EssentialsConfig#COMBAT_SECONDS}, and a running warmup is cancelled ({@link Teleports}).
 */
public final class Combat {

    /** Player UUID to the server tick at which the tag ends. Kept in memory only. */
    private static final Map<UUID, Long> TAGGED_UNTIL = new HashMap<>();

    private Combat() {}

    /**
     * Registered at lowest priority without cancelled events, so only hits that landed, after the
     * PvP bans had their say, tag anyone. Self-damage never tags.
     */
    static void onDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer victim
                && event.getSource().getEntity() instanceof ServerPlayer attacker
                && attacker != victim) {
            long until = victim.server.getTickCount() + EssentialsConfig.COMBAT_SECONDS.getAsInt() * 20L;
            TAGGED_UNTIL.put(victim.getUUID(), until);
            TAGGED_UNTIL.put(attacker.getUUID(), until);
        }
    }

    /** Whole seconds of combat left, rounded up; 0 when the player isn't tagged. */
    public static int secondsLeft(ServerPlayer player) {
        Long until = TAGGED_UNTIL.get(player.getUUID());
        long left = until == null ? 0 : until - player.server.getTickCount();
        if (left <= 0) {
            TAGGED_UNTIL.remove(player.getUUID());
            return 0;
        }
        return (int) ((left + 19) / 20);
    }

    /** True, after telling the player why and for how long, when combat stops them teleporting. */
    public static boolean blocks(ServerPlayer player) {
        int seconds = secondsLeft(player);
        if (seconds <= 0) return false;
        player.displayClientMessage(Component.translatable("message.velvora.in_combat", seconds)
                .withStyle(ChatFormatting.RED), false);
        return true;
    }
}
