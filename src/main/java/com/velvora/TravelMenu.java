package com.velvora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;

/**
 * The teleport menu opened when a teleport command is run with no arguments.
 *
 * <p>It is a single row of nine slots, one configured world per slot; clicking a slot starts the
 * travel to that world's spawn or to a random spot in it.
 */
final class TravelMenu extends ChestMenu {
    /**
     * Must equal the width of GENERIC_9x1, the single row used below.
     */
    private static final int SLOTS = 9;

    /** Index = menu slot; null means the cell is empty. */
    private final List<Destination> destinationBySlot;

    /** Where a clicked slot leads. {@code randomSpot} rerolls the landing spot each time. */
    private record Destination(ResourceKey<Level> world, boolean randomSpot) {
    }

    /**
     * The trailing 1 is the row count, matching GENERIC_9x1.
     */
    private TravelMenu(int containerId, Inventory inventory, SimpleContainer container,
                       List<Destination> destinationBySlot) {
        super(MenuType.GENERIC_9x1, containerId, inventory, container, 1);
        this.destinationBySlot = destinationBySlot;
    }

    /** @return false if no configured world resolves, rather than opening an empty box */
    static boolean open(ServerPlayer player) {
        List<ServerLevel> worlds = new ArrayList<>();
        List<Boolean> randomSpot = new ArrayList<>();
        List<Item> icons = new ArrayList<>();
        for (String entry : EssentialsConfig.MENU_ENTRIES.get()) {
            // A bare name gives spawn travel with the grass-block icon. Any mode other than "rtp"
            // also means spawn travel.
            String[] fields = entry.split("=");
            ServerLevel world = Worlds.resolve(player.server, fields[0]);
            if (world == null || worlds.size() == SLOTS) {
                continue;
            }
            // A malformed or absent id falls back to no icon, drawn as a grass block below.
            ResourceLocation icon = fields.length > 2 ? ResourceLocation.tryParse(fields[2].trim()) : null;
            // An id missing from the item registry comes back as air, so it also falls back to the
            // grass block.
            Item item = icon != null ? BuiltInRegistries.ITEM.get(icon) : Items.AIR;
            worlds.add(world);
            randomSpot.add(fields.length > 1 && fields[1].trim().equalsIgnoreCase("rtp"));
            icons.add(item == Items.AIR ? Items.GRASS_BLOCK : item);
        }
        if (worlds.isEmpty()) {
            return false;
        }

        // Leave an empty slot between icons when they fit that way, and centre them in the row.
        int across = worlds.size() * 2 - 1;
        int linkStride = across <= SLOTS ? 2 : 1;
        int firstSlot = (SLOTS - ((worlds.size() - 1) * linkStride + 1)) / 2;

        // The container holds what is shown; the parallel list maps each slot to where it leads.
        SimpleContainer slots = new SimpleContainer(SLOTS);
        // Prefilled with nulls so set(slot) works at any index.
        List<Destination> destinationBySlot = new ArrayList<>(Collections.<Destination>nCopies(SLOTS, null));
        for (int i = 0; i < worlds.size(); i++) {
            int slot = firstSlot + i * linkStride;
            slots.setItem(slot, icon(worlds.get(i), randomSpot.get(i), icons.get(i)));
            destinationBySlot.set(slot, new Destination(worlds.get(i).dimension(), randomSpot.get(i)));
        }

        // The menu shares this container and list. They are built once per open call.
        player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new TravelMenu(
                containerId, inventory, slots, destinationBySlot),
                Component.translatableWithFallback("screen.velvora.teleport_menu", "Teleport")));
        return true;
    }

    private static ItemStack icon(ServerLevel world, boolean randomSpot, Item item) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(Worlds.displayName(world.dimension()))
                .withStyle(style -> style.withItalic(false).withBold(true).withColor(ChatFormatting.GREEN)));

        Component description = randomSpot
                ? Component.translatableWithFallback("screen.velvora.rtp_hint",
                "Click to teleport to a random spot")
                : Component.translatableWithFallback("screen.velvora.spawn_hint", "Click to teleport there");
        stack.set(DataComponents.LORE, new ItemLore(List.of(
                description.copy().withStyle(style -> style.withItalic(false).withColor(ChatFormatting.GRAY)),
                Component.translatableWithFallback("screen.velvora.rtp_players", "%s playing here",
                                world.players().size())
                        .withStyle(style -> style.withItalic(false).withColor(ChatFormatting.DARK_GRAY)))));
        stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, Unit.INSTANCE);
        return stack;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= SLOTS || destinationBySlot.get(slotId) == null || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        Destination picked = destinationBySlot.get(slotId);

        // Act on the next tick, after the click has been handled.
        Hub.nextTick(() -> {
            // Skips the travel if the player closed this menu or opened another before the tick
            // ran.
            if (serverPlayer.containerMenu == this) {
                serverPlayer.closeContainer();
                ServerLevel world = serverPlayer.server.getLevel(picked.world());
                // The world may have been unloaded since the menu was built.
                if (world != null) {
                    if (picked.randomSpot()) {
                        // false means the random teleport still goes through the warmup.
                        TravelCommands.startRtp(serverPlayer, world, false);
                    } else {
                        TravelCommands.startSpawnTravel(serverPlayer, world);
                    }
                }
            }
        });
    }

    /** Shift-clicking an icon out into the player's inventory is not a thing they should be able to do. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /**
     * No block backs this menu, so there is no distance rule that should close it.
     */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
