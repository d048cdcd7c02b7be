// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Biome: only what the mods and host call.
package net.minecraft.world.level.biome;

public class Biome {}
