// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.portal.DimensionTransition: only what the mods and host call.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Where a portal sends an entity: the level and the position it arrives at. */
public record DimensionTransition(ServerLevel newLevel, Vec3 pos) {}
