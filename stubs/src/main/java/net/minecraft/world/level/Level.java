// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Level: only what the mods and host call.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Blocks in chunks generated on first request, and the entities in this level. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    private final boolean clientSide;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    // Each column's biome, plains where none was set.
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder border = new WorldBorder();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, DimensionType type, boolean clientSide) {
        this.dimension = dimension; this.type = type; this.clientSide = clientSide;
    }
    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return type; }
    public boolean isClientSide() { return clientSide; }
    public WorldBorder getWorldBorder() { return border; }
    public long getGameTime() { return gameTime; }
    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
    public int getMinBuildHeight() { return type.minY(); }
    public int getHeight() { return type.height(); }
    public int getMaxBuildHeight() { return type.minY() + type.height(); }
    /**
     * Ignores y; the game keeps biomes per 4x4x4 cell, so one column can hold several.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(ChunkPos.asLong(pos.getX(), pos.getZ()), Biome.PLAINS); }
    /** Host helper: sets the biome of the column at x, z. */
    public void setBiome(int x, int z, Holder<Biome> biome) { biomes.put(ChunkPos.asLong(x, z), biome); }

    public LevelChunk getChunk(int x, int z) {
        // Makes a flat chunk on first request and keeps every chunk; the game loads and unloads
        // chunks through its chunk source.
        return chunks.computeIfAbsent(ChunkPos.asLong(x, z), k -> FlatGenerator.generate(this, new ChunkPos(x, z)));
    }
    public BlockState getBlockState(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored here: no neighbour updates, shape updates or client sync.
        BlockState old = getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state, false);
        return old != null && old != state;
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    /** Found by scanning the column. */
    public int getHeight(Heightmap.Types heightmap, int x, int z) {
        LevelChunk chunk = getChunk(x >> 4, z >> 4);
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--)
            if (heightmap.isOpaque().test(chunk.getBlockState(new BlockPos(x, y, z)))) return y + 1;
        return getMinBuildHeight();
    }

    /** Entities count as here while they point at this level and aren't removed. */
    protected boolean here(Entity e) { return e.level() == this && !e.isRemoved(); }
    public boolean addFreshEntity(Entity entity) {
        // Always succeeds and replaces any entity with the same id; the game's server level
        // refuses an entity whose UUID is already present.
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }
    public Entity getEntity(int id) {
        Entity e = entities.get(id);
        return e != null && here(e) ? e : null;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && here(e) && e.getBoundingBox().intersects(box) && test.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities.values())) if (here(e)) e.tick();
        entities.values().removeIf(e -> !here(e));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    /**
     * Plays and sends nothing; the game's server level sends the sound to nearby players.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
