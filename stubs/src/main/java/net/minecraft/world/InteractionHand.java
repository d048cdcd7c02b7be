// Stand-in for Minecraft 1.21.1's net.minecraft.world.InteractionHand: only what the mods and host call.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
