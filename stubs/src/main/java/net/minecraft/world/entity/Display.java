// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Display: only what the mods and host call.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    // The display settings read by load (text, billboard, transformation...), kept as given.
    protected CompoundTag data = new CompoundTag();

    protected Display(EntityType<?> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        for (String key : tag.getAllKeys()) if (!Character.isUpperCase(key.charAt(0))) data.put(key, tag.get(key).copy());
    }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { for (String key : data.getAllKeys()) tag.put(key, data.get(key).copy()); }

    public static class TextDisplay extends Display {
        public TextDisplay(EntityType<?> type, Level level) { super(type, level); }
        // The text as the component JSON string it was given.
        public String getTextJson() { return data.getString("text"); }
    }
}
