// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.DimensionDataStorage: only what the mods and host call.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data by name; "files" are tags in a map. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    public final Map<String, CompoundTag> files = new HashMap<>();

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> files.containsKey(n)
                ? factory.deserializer().apply(files.get(n).getCompound("data"), RegistryAccess.INSTANCE)
                : factory.constructor().get());
    }

    /** Host helper: saves, then drops the loaded entry, as a restart does; the next read loads its file. */
    public void unload(String name) { save(); cache.remove(name); }

    /** Writes every dirty entry to its file as {data: ...}. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag file = new CompoundTag();
            file.put("data", data.save(new CompoundTag(), RegistryAccess.INSTANCE));
            files.put(name, file);
            data.setDirty(false);
        });
    }
}
