// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Explosion: only what the mods and host call.
package net.minecraft.world.level;

public class Explosion {}
