// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Abilities: only what the mods and host call.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, instabuild;
}
