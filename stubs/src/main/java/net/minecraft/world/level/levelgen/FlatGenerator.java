// Stand-in helper (no Minecraft class): the flat chunk generator with data-file ores, and class-path JSON reading.
package net.minecraft.world.level.levelgen;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;

public final class FlatGenerator {
    private record Target(TagKey<Block> tag, ResourceLocation state) {}
    private record Ore(String id, int count, JsonObject min, JsonObject max, int size, List<Target> targets) {}
    private static List<Ore> ores;

    /** Layers by kind (nether: has a ceiling, end: the end type, else overworld), then the ores. */
    public static LevelChunk generate(Level level, ChunkPos pos) {
        LevelChunk chunk = new LevelChunk(level, pos);
        int minY = level.getMinBuildHeight(), maxY = level.getMaxBuildHeight();
        boolean nether = level.dimensionType().hasCeiling();
        boolean end = level.dimensionType().equals(BuiltinDimensionTypes.TYPES.get(BuiltinDimensionTypes.END));
        for (int y = minY; y < maxY; y++) {
            Block block = nether ? (y == minY || y == minY + level.dimensionType().logicalHeight() - 1 ? Blocks.BEDROCK
                            : y < 32 ? Blocks.NETHERRACK : Blocks.AIR)
                    : end ? (y < 64 ? Blocks.END_STONE : Blocks.AIR)
                    : y == minY ? Blocks.BEDROCK : y < 0 ? Blocks.DEEPSLATE : y < 60 ? Blocks.STONE
                    : y < 63 ? Blocks.DIRT : y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR;
            if (block == Blocks.AIR) continue;
            for (int i = 0; i < 256; i++) chunk.getSections()[(y - minY) >> 4].setBlockState(i & 15, y & 15, i >> 4, block.defaultBlockState());
        }
        long seed = level.dimension().location().toString().hashCode();
        for (Ore ore : ores()) {
            Random random = new Random(seed ^ ore.id.hashCode() * 0x9E3779B97F4A7C15L ^ pos.x * 341873128712L ^ pos.z * 132897987541L);
            int lo = anchor(ore.min, level, minY), hi = anchor(ore.max, level, maxY - 1);
            for (int i = 0; i < ore.count && lo <= hi; i++) {
                // Minecraft shapes a vein as a blob, not a random walk, and applies
                // discard_chance_on_air_exposure, which is not read here.
                int x = random.nextInt(16), y = lo + random.nextInt(hi - lo + 1), z = random.nextInt(16);
                // A vein is a random walk of `size` steps; steps outside this chunk are skipped.
                for (int n = 0; n < ore.size; n++) {
                    if (x >= 0 && x < 16 && z >= 0 && z < 16 && y >= minY && y < maxY)
                        place(chunk, new BlockPos(pos.getMinBlockX() + x, y, pos.getMinBlockZ() + z), ore.targets);
                    x += random.nextInt(3) - 1; y += random.nextInt(3) - 1; z += random.nextInt(3) - 1;
                }
            }
        }
        return chunk;
    }

    private static void place(LevelChunk chunk, BlockPos pos, List<Target> targets) {
        BlockState here = chunk.getBlockState(pos);
        for (Target t : targets)
            if (here.is(t.tag)) {
                if (BuiltInRegistries.BLOCK.containsKey(t.state)) chunk.setBlockState(pos, BuiltInRegistries.BLOCK.get(t.state).defaultBlockState(), false);
                return;
            }
    }

    /** A vertical anchor: absolute, above_bottom or below_top; missing means the world's limit. */
    private static int anchor(JsonObject a, Level level, int fallback) {
        if (a == null) return fallback;
        if (a.has("above_bottom")) return level.getMinBuildHeight() + a.get("above_bottom").getAsInt();
        if (a.has("below_top")) return level.getMaxBuildHeight() - 1 - a.get("below_top").getAsInt();
        return a.get("absolute").getAsInt();
    }

    /** Ores of every neoforge:add_features biome modifier under data/ on the class path, read once. */
    private static List<Ore> ores() {
        if (ores != null) return ores;
        List<Ore> list = new ArrayList<>();
        TreeMap<String, Path> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(loader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) {}
                Path root = Path.of(uri);
                try (var walk = Files.walk(root)) {
                    walk.forEach(p -> {
                        String rel = root.relativize(p).toString();
                        if (rel.matches("[^/]+/neoforge/biome_modifier/.+\\.json")) files.putIfAbsent(rel, p);
                    });
                }
            }
            for (Path file : files.values()) {
                JsonObject modifier;
                try (Reader r = Files.newBufferedReader(file)) { modifier = JsonParser.parseReader(r).getAsJsonObject(); }
                // Only the type is read: the modifier's biomes and step are ignored, so each ore
                // goes into every chunk of every level, where NeoForge adds it only to the listed
                // biomes.
                if (!type(modifier, "type").equals("neoforge:add_features")) continue;
                JsonElement features = modifier.get("features");
                for (JsonElement f : features.isJsonArray() ? features.getAsJsonArray() : List.of(features)) {
                    // Feature tags, which NeoForge accepts here, are skipped.
                    if (f.getAsString().startsWith("#")) continue;
                    JsonObject placed = first("worldgen/placed_feature", f.getAsString());
                    JsonElement feature = placed == null ? null : placed.get("feature");
                    JsonObject conf = feature == null ? null
                            : feature.isJsonObject() ? feature.getAsJsonObject() : first("worldgen/configured_feature", feature.getAsString());
                    if (conf == null || !type(conf, "type").equals("minecraft:ore")) continue;
                    int count = 1;
                    JsonObject min = null, max = null;
                    for (JsonElement e : placed.getAsJsonArray("placement")) {
                        JsonObject p = e.getAsJsonObject();
                        // Minecraft also accepts a count given as an int provider object; here it
                        // must be a plain number.
                        if (type(p, "type").equals("minecraft:count")) count = p.get("count").getAsInt();
                        // Any height provider is read only as its min_inclusive and max_inclusive
                        // and drawn evenly, so a trapezoid loses its peak and a constant anchor
                        // falls back to the world's limits.
                        if (type(p, "type").equals("minecraft:height_range")) {
                            JsonObject h = p.getAsJsonObject("height");
                            min = h.getAsJsonObject("min_inclusive");
                            max = h.getAsJsonObject("max_inclusive");
                        }
                    }
                    JsonObject config = conf.getAsJsonObject("config");
                    List<Target> targets = new ArrayList<>();
                    for (JsonElement e : config.getAsJsonArray("targets")) {
                        JsonObject rule = e.getAsJsonObject().getAsJsonObject("target");
                        // Only tag_match rules are kept; block_match and the other rule tests
                        // Minecraft supports are dropped, and the target state's properties are
                        // ignored.
                        if (type(rule, "predicate_type").equals("minecraft:tag_match"))
                            targets.add(new Target(TagKey.create(Registries.BLOCK, ResourceLocation.parse(rule.get("tag").getAsString())),
                                    ResourceLocation.parse(e.getAsJsonObject().getAsJsonObject("state").get("Name").getAsString())));
                    }
                    list.add(new Ore(f.getAsString(), count, min, max, config.get("size").getAsInt(), targets));
                }
            }
        } catch (IOException | URISyntaxException e) { throw new IllegalStateException(e); }
        return ores = list;
    }

    private static String type(JsonObject o, String key) { return ResourceLocation.parse(o.get(key).getAsString()).toString(); }
    private static JsonObject first(String kind, String id) {
        ResourceLocation loc = ResourceLocation.parse(id);
        List<JsonObject> found = jsons("data/" + loc.getNamespace() + "/" + kind + "/" + loc.getPath() + ".json");
        return found.isEmpty() ? null : found.get(0);
    }
    private static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : FlatGenerator.class.getClassLoader();
    }

    /** Every copy of this resource on the class path, parsed. */
    public static List<JsonObject> jsons(String path) {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader().getResources(path)))
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { out.add(JsonParser.parseReader(r).getAsJsonObject()); }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return out;
    }
}
