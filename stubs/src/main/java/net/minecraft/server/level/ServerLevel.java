// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: only what the mods and host call.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Unlike Minecraft, every level, the overworld too, saves under its own dimensions folder, and all
 * its entities go into one entities.dat rather than region files.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Holder<DimensionType> typeHolder;
    private final DimensionDataStorage dataStorage;
    private BlockPos spawn;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) {
        super(dimension, type, false);
        this.server = server;
        // The built-in key when the type is one of them, else a key named after the dimension.
        ResourceKey<DimensionType> key = ResourceKey.create(Registries.DIMENSION_TYPE, dimension.location());
        for (Map.Entry<ResourceKey<DimensionType>, DimensionType> e : BuiltinDimensionTypes.TYPES.entrySet())
            if (e.getValue().equals(type)) key = e.getKey();
        typeHolder = new Holder.Reference<>(key, type);
        dataStorage = new DimensionDataStorage(folder().resolve("data"));
    }

    /** run/dimensions/namespace/path: this level's saved data and entities. */
    private Path folder() { return server.getServerDirectory().resolve("dimensions/" + dimension().location().getNamespace() + "/" + dimension().location().getPath()); }

    /** Writes the entities but players, each through its own save plus its type id, then the saved data. */
    public void save() {
        ListTag list = new ListTag();
        for (Entity e : entities.values()) {
            if (!here(e) || e instanceof Player) continue;
            CompoundTag tag = e.saveWithoutId(new CompoundTag());
            tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString());
            list.add(tag);
        }
        CompoundTag file = new CompoundTag();
        file.put("Entities", list);
        NbtIo.write(file, folder().resolve("entities.dat"));
        dataStorage.save();
    }

    /** Makes each saved entity from its type and lets it load itself. */
    public void load() {
        CompoundTag file = NbtIo.read(folder().resolve("entities.dat"));
        for (Tag t : file == null ? new ListTag() : file.getList("Entities", Tag.TAG_COMPOUND)) {
            CompoundTag tag = (CompoundTag) t;
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.tryParse(tag.getString("id")));
            Entity entity = type == null ? null : type.create(this);
            if (entity != null) { entity.load(tag); addFreshEntity(entity); }
        }
    }

    public MinecraftServer getServer() { return server; }
    public Holder<DimensionType> dimensionTypeRegistration() { return typeHolder; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    /**
     * Always 0 here; Minecraft reads the spawn angle from the level data.
     */
    public float getSharedSpawnAngle() { return 0; }

    /** (0, y, 0): y is the first free block above ground, found once from the logical top down. */
    public BlockPos getSharedSpawnPos() {
        // Unlike Minecraft, which keeps the spawn in the level data, the spawn here is worked out
        // on the first call and never saved.
        if (spawn == null) {
            int y = Math.min(getMinBuildHeight() + dimensionType().logicalHeight(), getMaxBuildHeight()) - 1;
            while (y > getMinBuildHeight() && getBlockState(new BlockPos(0, y - 1, 0)).isAir()) y--;
            spawn = new BlockPos(0, y, 0);
        }
        return spawn;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof ServerPlayer p && here(p)) out.add(p);
        return out;
    }
    public Entity getEntity(UUID id) {
        for (Entity e : entities.values()) if (here(e) && e.getUUID().equals(id)) return e;
        return null;
    }
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player.getId()); }
}
