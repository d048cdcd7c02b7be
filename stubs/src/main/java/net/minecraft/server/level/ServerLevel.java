// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: only what the mods and host call.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Holder<DimensionType> typeHolder;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private BlockPos spawn;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) {
        super(dimension, type, false);
        this.server = server;
        // The built-in key when the type is one of them, else a key named after the dimension.
        ResourceKey<DimensionType> key = ResourceKey.create(Registries.DIMENSION_TYPE, dimension.location());
        for (Map.Entry<ResourceKey<DimensionType>, DimensionType> e : BuiltinDimensionTypes.TYPES.entrySet())
            if (e.getValue().equals(type)) key = e.getKey();
        typeHolder = new Holder.Reference<>(key, type);
    }

    public MinecraftServer getServer() { return server; }
    public Holder<DimensionType> dimensionTypeRegistration() { return typeHolder; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public float getSharedSpawnAngle() { return 0; }

    /** (0, y, 0): y is the first free block above ground, found once from the logical top down. */
    public BlockPos getSharedSpawnPos() {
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
