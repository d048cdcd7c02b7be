package com.velvora;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The homes menu behind HomesScreen: one card per home slot. A button id is slot * 3 + kind, where
 * kind 0 saves the current spot, 1 teleports there after the warmup and 2 deletes the home.
 * <p>
 * Homes live in the player's persisted data ({@link WorldRules#data}), so they survive relogs.
 */
public class HomesMenu extends AbstractContainerMenu {

    private static final String HOMES = "Homes";

    /** What a card shows; {@code world} is the display name. */
    public record Home(boolean set, String world, int x, int y, int z) {}

    private final List<Home> homes;

    /** Client side: the cards arrive in the open-menu packet, in the order {@link #write} puts them. */
    public HomesMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, read(buf));
    }

    private HomesMenu(int containerId, List<Home> homes) {
        super(VelvoRa.HOMES_MENU.get(), containerId);
        this.homes = homes;
    }

    public List<Home> homes() {
        return homes;
    }

    /** Opens the menu with the player's homes as they are now. */
    static void open(ServerPlayer player) {
        List<Home> homes = new ArrayList<>();
        CompoundTag saved = WorldRules.data(player).getCompound(HOMES);
        for (int slot = 0; slot < EssentialsConfig.HOME_SLOTS.getAsInt(); slot++) {
            Destination home = load(saved, slot);
            homes.add(home == null ? new Home(false, "", 0, 0, 0)
                    : new Home(true, Worlds.displayName(home.dimension()), (int) Math.floor(home.pos().x),
                    (int) Math.floor(home.pos().y), (int) Math.floor(home.pos().z)));
        }
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new HomesMenu(id, homes),
                Component.translatable("screen.velvora.homes")), buf -> write(buf, homes));
    }

    private static void write(RegistryFriendlyByteBuf buf, List<Home> homes) {
        buf.writeVarInt(homes.size());
        for (Home home : homes) {
            buf.writeBoolean(home.set());
            buf.writeUtf(home.world());
            buf.writeInt(home.x());
            buf.writeInt(home.y());
            buf.writeInt(home.z());
        }
    }

    private static List<Home> read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        List<Home> homes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            homes.add(new Home(buf.readBoolean(), buf.readUtf(), buf.readInt(), buf.readInt(), buf.readInt()));
        }
        return homes;
    }

    /** The home saved in a slot, or {@code null} when the slot is empty or its world id is broken. */
    private static Destination load(CompoundTag saved, int slot) {
        CompoundTag tag = saved.getCompound(String.valueOf(slot));
        ResourceLocation world = ResourceLocation.tryParse(tag.getString("World"));
        if (!tag.contains("World") || world == null) return null;
        return new Destination(ResourceKey.create(Registries.DIMENSION, world),
                new Vec3(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z")),
                tag.getFloat("Yaw"), tag.getFloat("Pitch"));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        int slot = id / 3;
        // The id comes from the client, so both the slot and the kind are checked.
        if (!(player instanceof ServerPlayer serverPlayer) || id < 0 || slot >= homes.size()) {
            return false;
        }
        CompoundTag saved = WorldRules.data(player).getCompound(HOMES);
        String key = String.valueOf(slot);
        switch (id % 3) {
            case 0 -> {
                Destination here = Destination.of(serverPlayer);
                CompoundTag tag = new CompoundTag();
                tag.putString("World", here.dimension().location().toString());
                tag.putDouble("X", here.pos().x);
                tag.putDouble("Y", here.pos().y);
                tag.putDouble("Z", here.pos().z);
                tag.putFloat("Yaw", here.yaw());
                tag.putFloat("Pitch", here.pitch());
                saved.put(key, tag);
                WorldRules.data(player).put(HOMES, saved);
                serverPlayer.displayClientMessage(Component.translatable("message.velvora.home_saved", slot + 1)
                        .withStyle(ChatFormatting.GREEN), false);
                // Reopened so the cards show the home just saved.
                open(serverPlayer);
            }
            case 1 -> {
                if (load(saved, slot) == null) return false;
                serverPlayer.closeContainer();
                // Read again when the warmup ends, so a home deleted meanwhile isn't used.
                Teleports.startWarmup(serverPlayer, Component.translatable("label.velvora.home", slot + 1), traveller -> {
                    Destination home = load(WorldRules.data(traveller).getCompound(HOMES), slot);
                    if (home == null) {
                        throw new Teleports.TeleportException(Component.translatable("message.velvora.home_empty", slot + 1));
                    }
                    return home;
                });
            }
            default -> {
                saved.remove(key);
                WorldRules.data(player).put(HOMES, saved);
                serverPlayer.displayClientMessage(Component.translatable("message.velvora.home_deleted", slot + 1)
                        .withStyle(ChatFormatting.YELLOW), false);
                open(serverPlayer);
            }
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No slots, so nothing moves.
        return ItemStack.EMPTY;
    }

    /** No block backs the menu, so nothing closes it by distance. */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
