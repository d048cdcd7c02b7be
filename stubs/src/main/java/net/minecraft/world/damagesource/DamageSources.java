// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources: only what the mods and host call.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource(new DamageType("player"), player, player, Set.of()); }
}
