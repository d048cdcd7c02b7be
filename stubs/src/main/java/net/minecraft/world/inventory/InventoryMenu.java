// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.InventoryMenu: the player's own menu with its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new CraftingContainer(2, 2);

    /**
     * Adds no slots; the game's menu adds crafting, armor, inventory and offhand slots.
     */
    public InventoryMenu(Inventory inventory, boolean active, Player owner) { super(null, 0); }

    public CraftingContainer getCraftSlots() { return craftSlots; }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return true; }
}
