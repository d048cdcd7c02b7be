// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.CraftingContainer: a width x height grid of slots.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class CraftingContainer extends SimpleContainer {
    public CraftingContainer(int width, int height) { super(width * height); }
}
