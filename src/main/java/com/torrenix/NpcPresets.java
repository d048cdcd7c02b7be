/*
 * Shapes a portal NPC record from one or two server levels for three preset kinds: each preset
 * sets a colour-coded upper-case title from the level's display name, an accent colour, a builtin
 * skin and a look, then replaces the destination list. The look helpers (pose, scene and held
 * items) are shared with upgrade, which NpcData.load runs on every saved record, so older saved
 * presets pick up the current look without their title, colours or destinations changing. Held
 * items are stored as compound tags encoded with the registry provider, and mod items fall back to
 * vanilla items when they are not registered. The creative preset also rewrites the per-world game
 * mode config.
 */
package com.torrenix;

import com.velvora.EssentialsConfig;
import com.velvora.Worlds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/**
 * The configs behind the {@code north_south}, {@code war}, and {@code creative}
 * presets: each one fully shapes its portal NPC — name plate, colours, skin,
 * resting pose, and destinations. A preset only ever shapes the record named
 * after it, so no other preset's items are left on it to clear.
 */
final class NpcPresets {

    private NpcPresets() {}

    private static String name(ServerLevel level) {
        return Worlds.displayName(level.dimension());
    }

    private static String title(ServerLevel level) {
        return name(level).toUpperCase(Locale.ROOT);
    }

    /** Single destination; also records creative as that world's game mode. */
    static void creative(NpcData.Entry entry, ServerLevel hub) {
        // The "&b" prefix is a colour code for the name plate, followed by the hub's display name
        // in upper case.
        entry.title = "&b" + title(hub);
        entry.color = 0x55FFFF;
        entry.skin = "builtin:creative";
        creativeLook(entry, hub.registryAccess());
        // Clearing first means that reapplying the preset leaves exactly one destination instead
        // of appending duplicates.
        entry.options.clear();
        entry.options.add(new NpcData.Option(name(hub), hub.dimension(), false));
        // Copies the configured lines into a new list, which is edited and then written back as a
        // whole.
        List<String> gamemodes = new ArrayList<>(EssentialsConfig.WORLD_GAMEMODES.get());
        // Drops any line for this dimension by matching the "namespace:path=" prefix, so the
        // dimension keeps a single mode line; for example, "example:hub=survival" is removed and
        // "example:hub=creative" is added.
        gamemodes.removeIf(line -> line.startsWith(hub.dimension().location() + "="));
        gamemodes.add(hub.dimension().location() + "=creative");
        // The new list is set and then saved, so the game mode change persists in the config and
        // not only in memory.
        EssentialsConfig.WORLD_GAMEMODES.set(gamemodes);
        EssentialsConfig.WORLD_GAMEMODES.save();
    }

    static void war(NpcData.Entry entry, ServerLevel world) {
        entry.title = "&c" + title(world);
        entry.color = 0xFF5555;
        entry.skin = "builtin:war";
        warLook(entry, world.registryAccess());
        entry.options.clear();
        // Unlike creative, the war destination has rtp set, so it is listed as a random teleport.
        entry.options.add(new NpcData.Option(name(world), world.dimension(), true));
    }

    static void northSouth(NpcData.Entry entry, ServerLevel north, ServerLevel south) {
        // Joins both upper-cased names; if the display names are North and South, the title
        // becomes "&6NORTH | SOUTH".
        entry.title = "&6" + title(north) + " | " + title(south);
        entry.color = 0xFFAA00;
        entry.skin = "builtin:explorer";
        // Items are encoded with the north level's registry access only.
        northSouthLook(entry, north.registryAccess());
        entry.options.clear();
        entry.options.add(new NpcData.Option(name(north), north.dimension(), true));
        entry.options.add(new NpcData.Option(name(south), south.dimension(), true));
    }

    /**
     * Sets only the main hand, so any off-hand or head item already on the record is left as it
     * is.
     */
    private static void warLook(NpcData.Entry entry, HolderLookup.Provider registries) {
        entry.pose = "cover";
        entry.scene = "cover";
        entry.mainHand = save(registries, gun());
    }

    private static void creativeLook(NpcData.Entry entry, HolderLookup.Provider registries) {
        entry.pose = "place";
        entry.scene = "cog";
        entry.mainHand = save(registries,
                item("create:cogwheel", Items.GRASS_BLOCK));
    }

    private static void northSouthLook(NpcData.Entry entry, HolderLookup.Provider registries) {
        entry.pose = "place";
        entry.scene = "factory";
        entry.mainHand = save(registries, item("create:shaft", Items.COMPASS));
        entry.offHand = save(registries, item("create:wrench", Items.MAP));
    }

    /** Applies the current look to presets saved with an older pose and no scene. */
    static void upgrade(String presetId, NpcData.Entry entry, HolderLookup.Provider registries) {
        // Records that already have a scene either have the current look or were edited, so they
        // are never touched.
        if (!entry.scene.isEmpty()) {
            return;
        }
        // The key is the NpcData id, so only records stored under a preset's own name are
        // candidates, and each is upgraded only while it still has that preset's old pose; any
        // other id falls through to the empty default.
        switch (presetId) {
            case "war" -> {
                if (entry.pose.equals("aim")) {
                    warLook(entry, registries);
                }
            }
            case "creative" -> {
                if (entry.pose.equals("build")) {
                    creativeLook(entry, registries);
                }
            }
            case "north_south" -> {
                if (entry.pose.equals("point")) {
                    northSouthLook(entry, registries);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Builds a one-item stack of the registered item, or of the vanilla fallback when the id is
     * not in the item registry.
     */
    private static ItemStack item(String id, Item fallback) {
        ResourceLocation itemId = ResourceLocation.parse(id);
        return new ItemStack(BuiltInRegistries.ITEM.containsKey(itemId)
                ? BuiltInRegistries.ITEM.get(itemId)
                : fallback);
    }

    /**
     * Uses a crossbow when the tacz gun item is not registered; otherwise it tags the gun stack
     * with a GunId custom-data entry that selects its variant.
     */
    private static ItemStack gun() {
        ResourceLocation gunId = ResourceLocation.fromNamespaceAndPath("tacz", "modern_kinetic_gun");
        if (!BuiltInRegistries.ITEM.containsKey(gunId)) {
            return new ItemStack(Items.CROSSBOW);
        }
        ItemStack gun = new ItemStack(BuiltInRegistries.ITEM.get(gunId));
        CompoundTag custom = new CompoundTag();
        custom.putString("GunId", "tacz:ak47");
        gun.set(DataComponents.CUSTOM_DATA, CustomData.of(custom));
        return gun;
    }

    private static CompoundTag save(HolderLookup.Provider registries, ItemStack stack) {
        // ItemStack.save returns a general Tag, and the cast assumes the compound form that the
        // Entry fields hold.
        return (CompoundTag) stack.save(registries);
    }
}
