package com.velvora;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Per-world PvP bans: damage one player deals to another is cancelled in the worlds listed in
 * {@link EssentialsConfig#NO_PVP_WORLDS}.
 */
public final class WorldPvp {
    private WorldPvp() {
    }

    /**
     * Only the victim's world is checked. DamageSource.getEntity gives the responsible entity, so
     * a player's projectile counts too. Self-damage is never cancelled.
     */
    static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer victim
                && event.getSource().getEntity() instanceof ServerPlayer attacker
                && attacker != victim
                && Worlds.listed(EssentialsConfig.NO_PVP_WORLDS.get(), victim.level().dimension())) {
            event.setCanceled(true);
        }
    }
}
