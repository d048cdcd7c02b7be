// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Rarity: only what the mods and host call.
package net.minecraft.world.item;

public enum Rarity { EPIC }
