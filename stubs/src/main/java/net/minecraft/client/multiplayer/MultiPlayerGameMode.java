// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.MultiPlayerGameMode: menu buttons go straight to the server menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft mc;
    public MultiPlayerGameMode(Minecraft mc) { this.mc = mc; }

    /**
     * Clicks the local menu directly, unlike Minecraft, which sends a packet.
     */
    public void handleInventoryButtonClick(int containerId, int id) {
        Player p = mc.player;
        AbstractContainerMenu m = p == null ? null : p.containerMenu;
        if (m == null || m.containerId != containerId || !m.stillValid(p)) return;
        m.clickMenuButton(p, id);
        m.broadcastChanges();
    }
}
