// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Block: only what the mods and host call.
package net.minecraft.world.level.block;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatGenerator;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    /** Vanilla tag contents (no vanilla data files here); data files on the class path add to them. */
    private static final Map<String, String> VANILLA_TAGS = Map.of(
            "stone_ore_replaceables", "stone", "deepslate_ore_replaceables", "deepslate",
            "mineable/pickaxe", "stone deepslate netherrack end_stone obsidian magma_block",
            "incorrect_for_wooden_tool", "#needs_stone_tool #needs_iron_tool #needs_diamond_tool",
            "incorrect_for_stone_tool", "#needs_iron_tool #needs_diamond_tool");
    private static final Map<String, Set<String>> TAGS = new HashMap<>();
    private final BlockState defaultState = new BlockState(this);
    VoxelShape shape;

    public Block(Properties properties) {
        super(properties);
        shape = properties.hasCollision ? Shapes.block() : Shapes.empty();
    }
    public final BlockState defaultBlockState() { return defaultState; }
    public VoxelShape getShape() { return shape; }
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    public boolean isIn(TagKey<Block> tag) {
        return tagMembers(tag.location().toString()).contains(BuiltInRegistries.BLOCK.getKey(this).toString());
    }

    /** Block ids in a tag: the vanilla list plus the values of every data/<ns>/tags/block/<path>.json. */
    private static Set<String> tagMembers(String tag) {
        // Tags are built once and cached; a file's "replace": true does not clear earlier values,
        // so every copy on the class path adds to the list, unlike Minecraft's tag loading.
        Set<String> ids = TAGS.get(tag);
        if (ids != null) return ids;
        TAGS.put(tag, ids = new HashSet<>());
        ResourceLocation loc = ResourceLocation.parse(tag);
        List<String> values = new ArrayList<>();
        if (loc.getNamespace().equals("minecraft")) values.addAll(List.of(VANILLA_TAGS.getOrDefault(loc.getPath(), "").split(" ")));
        for (JsonObject file : FlatGenerator.jsons("data/" + loc.getNamespace() + "/tags/block/" + loc.getPath() + ".json"))
            for (JsonElement e : file.getAsJsonArray("values")) values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
        for (String v : values)
            if (v.startsWith("#")) ids.addAll(tagMembers(ResourceLocation.parse(v.substring(1)).toString()));
            else if (!v.isEmpty()) ids.add(ResourceLocation.parse(v).toString());
        return ids;
    }

    /** What the block's loot table (data/<ns>/loot_table/blocks/<path>.json) drops: each pool whose conditions hold
     *  (only survives_explosion here, which mining passes) rolls a random entry; an item entry drops one item. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        List<JsonObject> tables = FlatGenerator.jsons("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        List<ItemStack> drops = new ArrayList<>();
        // Unlike Minecraft, entry weights, functions such as set_count and all conditions but
        // survives_explosion are not applied: entries are picked evenly, each gives one item, and
        // a pool with another condition drops nothing.
        for (JsonElement p : tables.isEmpty() ? new JsonArray() : tables.get(0).getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            boolean holds = !pool.has("conditions") || pool.getAsJsonArray("conditions").asList().stream()
                    .allMatch(c -> type(c, "condition").equals("minecraft:survives_explosion"));
            for (int roll = 0; holds && roll < pool.get("rolls").getAsInt(); roll++) {
                JsonElement entry = entries.get(ThreadLocalRandom.current().nextInt(entries.size()));
                if (type(entry, "type").equals("minecraft:item"))
                    drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString()))));
            }
        }
        return drops;
    }

    private static String type(JsonElement e, String key) { return ResourceLocation.parse(e.getAsJsonObject().get(key).getAsString()).toString(); }
}
