package com.ixleza;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * A menu with no slots: the trade list is pure UI state, and a purchase is a single
 * button click handled entirely server-side.
 */
public class ScrapShopMenu extends AbstractContainerMenu {
    private final int shopId;
    private final List<Offer> offers;

    /** Client factory: the shop id and offers arrive in the open-menu packet. */
    public ScrapShopMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Reads the id and offers in the order ScrapShopEntity.openShop writes them.
        this(containerId, playerInventory, buf.readVarInt(), Offer.read(buf));
    }

    /** Server-side constructor, also used by the client factory once the packet is read. */
    public ScrapShopMenu(int containerId, Inventory playerInventory, int shopId, List<Offer> offers) {
        super(IxleZa.SHOP_MENU.get(), containerId);
        this.shopId = shopId;
        // An immutable copy, so later changes to the caller's list cannot shift button indexes.
        this.offers = List.copyOf(offers);
    }

    public List<Offer> offers() {
        return this.offers;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The id comes from the client, so it is bounds-checked. Selling happens only on the
        // server.
        if (id < 0 || id >= this.offers.size() || !(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        return ScrapShopEntity.sell(serverPlayer, this.offers.get(id));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The shop is looked up by id on every check. The menu closes once the shop is gone or the
        // player is more than 8 blocks away.
        return player.level().getEntity(this.shopId) instanceof ScrapShopEntity shop && shop.isInReach(player);
    }
}
