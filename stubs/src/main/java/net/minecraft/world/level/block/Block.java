// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Block: only what the mods and host call.
package net.minecraft.world.level.block;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatGenerator;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    /** Vanilla tag contents (no vanilla data files here); data files on the class path add to them. */
    private static final Map<String, String> VANILLA_TAGS = Map.of(
            "stone_ore_replaceables", "stone", "deepslate_ore_replaceables", "deepslate",
            "mineable/pickaxe", "stone deepslate netherrack end_stone obsidian magma_block");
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
        Set<String> ids = TAGS.get(tag);
        if (ids != null) return ids;
        TAGS.put(tag, ids = new HashSet<>());
        ResourceLocation loc = ResourceLocation.parse(tag);
        if (loc.getNamespace().equals("minecraft"))
            for (String v : VANILLA_TAGS.getOrDefault(loc.getPath(), "").split(" ")) if (!v.isEmpty()) ids.add("minecraft:" + v);
        for (JsonObject file : FlatGenerator.jsons("data/" + loc.getNamespace() + "/tags/block/" + loc.getPath() + ".json"))
            for (JsonElement e : file.getAsJsonArray("values")) {
                String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (v.startsWith("#")) ids.addAll(tagMembers(ResourceLocation.parse(v.substring(1)).toString()));
                else ids.add(ResourceLocation.parse(v).toString());
            }
        return ids;
    }
}
