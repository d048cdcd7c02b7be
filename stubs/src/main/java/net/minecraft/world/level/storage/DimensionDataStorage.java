// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.DimensionDataStorage: only what the mods and host call.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data by name, each in the file dir/name.dat as {data: ...}. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dir;

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            CompoundTag file = NbtIo.read(dir.resolve(n + ".dat"));
            return file != null ? factory.deserializer().apply(file.getCompound("data"), RegistryAccess.INSTANCE) : factory.constructor().get();
        });
    }

    /** Writes every dirty entry to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag file = new CompoundTag();
            file.put("data", data.save(new CompoundTag(), RegistryAccess.INSTANCE));
            NbtIo.write(file, dir.resolve(name + ".dat"));
            data.setDirty(false);
        });
    }
}
