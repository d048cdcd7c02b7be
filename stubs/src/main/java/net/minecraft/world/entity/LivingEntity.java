// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity: only what the mods and host call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    public float yHeadRot, yBodyRot, yBodyRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) supplier = createLivingAttributes().build();
        supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = getMaxHealth();
    }

    /**
     * Four attributes here; Minecraft's list also has armor, gravity, step height and others.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.SCALE);
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    /**
     * Falls back to the default; Minecraft throws for an attribute the entity lacks.
     */
    public double getAttributeValue(Attribute attribute) { AttributeInstance i = attributes.get(attribute); return i == null ? attribute.getDefaultValue() : i.getValue(); }
    @Override public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public void setYBodyRot(float rot) { yBodyRot = rot; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.EMPTY; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override public void tick() { yBodyRotO = yBodyRot; super.tick(); aiStep(); }
    public void aiStep() {}
    protected void pushEntities() {}

    // Players get LivingIncomingDamageEvent first; a cancelled event means no damage.
    @Override public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || isInvulnerable() && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        // Only players post here; NeoForge posts LivingIncomingDamageEvent for every living
        // entity.
        if (this instanceof Player && NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled()) return false;
        // Takes the raw amount; Minecraft's hurt also applies armor, absorption and death.
        setHealth(health - amount);
        return true;
    }
}
