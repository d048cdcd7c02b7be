package com.torrenix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved data holding the configuration of every portal NPC, keyed by id.
 * Entries created from {@link NpcPresets} are upgraded on load.
 */
public class NpcData extends SavedData {

    private static final String FILE = "torrenix_npcs";

    /**
     * TreeMap keeps the ids sorted, so ids() and all() iterate alphabetically rather than in
     * creation order.
     */
    private final Map<String, Entry> entries = new TreeMap<>();

    public static NpcData get(MinecraftServer server) {
        // Stored on the overworld's data storage, so every dimension shares one file; a new empty
        // instance is created when none exists yet.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(NpcData::new, NpcData::load), FILE);
    }

    private static NpcData load(CompoundTag tag, HolderLookup.Provider provider) {
        NpcData data = new NpcData();
        CompoundTag npcs = tag.getCompound("Npcs");
        for (String id : npcs.getAllKeys()) {
            Entry entry = Entry.load(npcs.getCompound(id));
            // Runs before the entry is stored, keyed by the map id; only preset ids with no saved
            // scene are changed, and everything else loads unchanged.
            NpcPresets.upgrade(id, entry, provider);
            data.entries.put(id, entry);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag npcs = new CompoundTag();
        entries.forEach((id, entry) -> npcs.put(id, entry.save()));
        tag.put("Npcs", npcs);
        return tag;
    }

    public Entry get(String id) {
        return entries.get(id);
    }

    public Entry create(String id, String title) {
        Entry entry = new Entry(title);
        entries.put(id, entry);
        // Without setDirty the new entry would not be written at the next save.
        setDirty();
        return entry;
    }

    public Entry remove(String id) {
        Entry entry = entries.remove(id);
        // Marked dirty even when the id was absent, in which case null is returned.
        setDirty();
        return entry;
    }

    public Collection<String> ids() {
        // Live key view of the sorted map, not a copy.
        return entries.keySet();
    }

    public Map<String, Entry> all() {
        // Returns the backing map itself.
        return entries;
    }

    /** {@code "world_nether"} -> {@code "World Nether"}. */
    public static String prettyDimension(ResourceKey<Level> key) {
        StringBuilder out = new StringBuilder();
        // The namespace is dropped and both underscores and slashes split words, e.g.
        // "minecraft:the_nether" -> "The Nether".
        for (String word : key.location().getPath().split("[_/]")) {
            // Doubled or leading separators yield empty pieces, which are skipped so no stray
            // spaces appear.
            if (word.isEmpty()) continue;
            out.append(out.isEmpty() ? "" : " ")
                    .append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                    .append(word.substring(1));
        }
        return out.toString();
    }

    /** Maximum number of destinations accepted per portal NPC. */
    public static final int MAX_OPTIONS = 6;

    public static final float DEFAULT_SCALE = 2.6666667f;
    private static final float OLD_DEFAULT_SCALE = 1.8f;

    // ------------------------------------------------------------------ entry

    /** One NPC: its look plus the routes it offers. */
    public static final class Entry {
        /** Name rendered above the head — supports {@code &} colour codes. */
        public String title;
        /** Optional override for the line under the name; empty = derive from the routes. */
        public String subtitle = "";
        /** Accent colour as an {@code 0xRRGGBB} int. */
        public int color = 0xFFC83D;
        /** Skin source, e.g. {@code builtin:explorer}. */
        public String skin = "";
        /** Resting pose name. */
        public String pose = "";
        /** Scene name shown around the NPC. */
        public String scene = "";
        /** Model scale; saved values equal to the old default are replaced on load. */
        public float scale = DEFAULT_SCALE;
        /** Items worn in the hands / on the head. */
        public CompoundTag mainHand = new CompoundTag();
        public CompoundTag offHand = new CompoundTag();
        public CompoundTag headItem = new CompoundTag();
        /** Destination worlds offered by this portal NPC. */
        public final List<Option> options = new ArrayList<>();
        /** UUID of the spawned entity, if any. */
        public UUID entity;

        Entry(String title) { this.title = title; }

        /** The line under the name: manual override, or every reachable destination. */
        public String displaySubtitle() {
            // A non-empty manual subtitle always wins over the derived one.
            if (!subtitle.isEmpty()) return subtitle;
            if (options.isEmpty()) return "No destinations yet";
            // Two RTP routes render as "North (RTP)  |  South (RTP)".
            return options.stream()
                    .map(option -> option.label + (option.rtp ? " (RTP)" : ""))
                    .collect(Collectors.joining("  |  "));
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.putString("Title", title);
            tag.putString("Subtitle", subtitle);
            tag.putInt("Color", color);
            tag.putString("Skin", skin);
            tag.putString("Pose", pose);
            tag.putString("Scene", scene);
            tag.putFloat("Scale", scale);
            tag.put("MainHand", mainHand);
            tag.put("OffHand", offHand);
            tag.put("HeadItem", headItem);
            ListTag optionTags = new ListTag();
            options.forEach(option -> optionTags.add(option.save()));
            tag.put("Options", optionTags);
            if (entity != null) tag.putUUID("Entity", entity);
            return tag;
        }

        static Entry load(CompoundTag tag) {
            Entry entry = new Entry(tag.getString("Title"));
            entry.subtitle = tag.getString("Subtitle");
            // A tag without Color loads as 0 through getInt, not as the field's default colour.
            entry.color = tag.getInt("Color");
            entry.skin = tag.getString("Skin");
            entry.pose = tag.getString("Pose");
            entry.scene = tag.getString("Scene");
            // Entries saved before Scale existed get the current default.
            entry.scale = tag.contains("Scale") ? tag.getFloat("Scale") : DEFAULT_SCALE;
            // A stored scale exactly equal to the old default is treated as never customised and
            // replaced. The exact float comparison matches because the value round-trips through
            // NBT as a float.
            if (entry.scale == OLD_DEFAULT_SCALE) entry.scale = DEFAULT_SCALE;
            entry.mainHand = tag.getCompound("MainHand");
            entry.offHand = tag.getCompound("OffHand");
            entry.headItem = tag.getCompound("HeadItem");
            // Any element that is not a compound tag yields an empty list, so the entry loads with
            // no options.
            ListTag optionTags = tag.getList("Options", Tag.TAG_COMPOUND);
            for (int i = 0; i < optionTags.size(); i++) {
                Option option = Option.load(optionTags.getCompound(i));
                // Options whose world id cannot be parsed are dropped instead of failing the whole
                // entry.
                if (option != null) entry.options.add(option);
            }
            // Stays null when the key is absent, which mirrors save writing the key only for a
            // non-null entity.
            if (tag.hasUUID("Entity")) entry.entity = tag.getUUID("Entity");
            return entry;
        }
    }

    // ------------------------------------------------------------------ route

    /** One travel destination under an NPC; {@code rtp} marks a random teleport. */
    public static final class Option {
        public final String label;
        public final ResourceKey<Level> world;
        public final boolean rtp;

        public Option(String label, ResourceKey<Level> world, boolean rtp) {
            this.label = label;
            this.world = world;
            this.rtp = rtp;
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.putString("Label", label);
            tag.putString("World", world.location().toString());
            tag.putBoolean("Rtp", rtp);
            return tag;
        }

        static Option load(CompoundTag tag) {
            ResourceLocation id = ResourceLocation.tryParse(tag.getString("World"));
            if (id == null) return null;
            return new Option(tag.getString("Label"),
                    ResourceKey.create(Registries.DIMENSION, id), tag.getBoolean("Rtp"));
        }
    }
}
