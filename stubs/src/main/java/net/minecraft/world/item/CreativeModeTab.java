// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.CreativeModeTab: only a type for tab keys.
package net.minecraft.world.item;

public class CreativeModeTab {}
