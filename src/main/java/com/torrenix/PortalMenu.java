/*
 * Carries one portal NPC's destination list to the player's screen and routes button clicks back
 * to that NPC. The server builds the menu from an Info value, while the client rebuilds the same
 * Info from the buffer that Info.write filled, so both sides must write and read fields in the
 * same order. Each click and each validity check finds the NPC again by its entity id, so the menu
 * stops working once that entity is gone, dead, or more than eight blocks away. The menu has no
 * slots, so shift-click moves nothing.
 */
package com.torrenix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu listing a portal NPC's destinations. The client renders a point-in-time
 * snapshot and the server re-checks the NPC before every click.
 */
public class PortalMenu extends AbstractContainerMenu {
    /**
     * This is a squared distance, so 64 means a reach of 8 blocks, which is compared without a
     * square root.
     */
    private static final double MAX_DISTANCE_SQR = 64.0D;

    /** One row's worth of display data — everything the client needs, no server lookups. */
    public record OptionInfo(String label, String world, boolean rtp, int players, boolean available) {}

    /**
     * npcId is the entity's numeric id in the level, which the menu uses to look up the NPC again
     * on the server.
     */
    public record Info(int npcId, String title, int color, String subtitle, List<OptionInfo> options) {

        /**
         * The field order here must match read exactly, because the buffer carries no field names.
         */
        void write(RegistryFriendlyByteBuf buf) {
            buf.writeVarInt(npcId);
            buf.writeUtf(title);
            buf.writeInt(color);
            buf.writeUtf(subtitle);
            buf.writeVarInt(options.size());
            for (OptionInfo option : options) {
                buf.writeUtf(option.label());
                buf.writeUtf(option.world());
                buf.writeBoolean(option.rtp());
                buf.writeVarInt(option.players());
                buf.writeBoolean(option.available());
            }
        }

        static Info read(RegistryFriendlyByteBuf buf) {
            int npcId = buf.readVarInt();
            String title = buf.readUtf();
            int color = buf.readInt();
            String subtitle = buf.readUtf();
            // Caps the row count at NpcData.MAX_OPTIONS, so a count of 10 reads only the first 6
            // rows; this also bounds the list allocation.
            int count = Math.min(buf.readVarInt(), NpcData.MAX_OPTIONS); // never trust the wire
            List<OptionInfo> options = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                options.add(new OptionInfo(buf.readUtf(), buf.readUtf(),
                        buf.readBoolean(), buf.readVarInt(), buf.readBoolean()));
            }
            return new Info(npcId, title, color, subtitle, options);
        }
    }

    private final Info info;

    public PortalMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, inventory, Info.read(buf));
    }

    public PortalMenu(int containerId, Inventory inventory, Info info) {
        super(TorreNix.PORTAL_MENU.get(), containerId);
        this.info = info;
    }

    public Info info() {
        return info;
    }

    @Override
    public boolean clickMenuButton(Player player, int optionId) {
        // Only a server player can travel, so on the client this returns false; the button id is
        // passed straight through as the option index.
        if (player instanceof ServerPlayer portalPlayer
                && player.level().getEntity(info.npcId()) instanceof PortalNpc npc) {
            npc.travel(portalPlayer, optionId);
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots, shift-click never moves an item.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu when the NPC is missing, dead, or farther than 8 blocks away, since 8² =
        // 64.
        return player.level().getEntity(info.npcId()) instanceof PortalNpc npc
                && npc.isAlive() && player.distanceToSqr(npc) <= MAX_DISTANCE_SQR;
    }
}
