// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.PushReaction: only what the mods and host call.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, IGNORE }
