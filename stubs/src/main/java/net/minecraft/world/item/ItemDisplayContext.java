// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemDisplayContext: only what the mods and host call.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD, FIXED }
