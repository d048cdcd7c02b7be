// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.AbstractContainerMenu: only what the mods and host call.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() { return menuType; }

    /** Slot clicks do nothing here; the mods' menus override it. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {}
    public boolean clickMenuButton(Player player, int id) { return false; }
    /** No client to sync to. */
    public void broadcastChanges() {}
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
}
