// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.item.ItemEntity: a stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }
    public ItemStack getItem() { return item; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Keeps an empty stack; Minecraft's discards the entity then, and also reads age and pickup
     * delay.
     */
    @Override protected void readAdditionalSaveData(CompoundTag tag) { item = ItemStack.parseOptional(null, tag.getCompound("Item")); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (!item.isEmpty()) tag.put("Item", item.save(null)); }
}
