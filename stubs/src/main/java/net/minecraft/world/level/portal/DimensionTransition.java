// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.portal.DimensionTransition: only what the mods and host call.
package net.minecraft.world.level.portal;

public class DimensionTransition {}
