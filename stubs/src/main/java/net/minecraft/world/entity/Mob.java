// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Mob: only what the mods and host call.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16); }
    protected void registerGoals() {}
    protected BodyRotationControl createBodyControl() { return new BodyRotationControl(this); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    /**
     * Ignored here; Minecraft's stores the chance used when equipment drops.
     */
    public void setDropChance(EquipmentSlot slot, float chance) {}
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }
    public boolean canBeLeashed() { return true; }
    public boolean isPushedByFluid(FluidType type) { return true; }

    /**
     * Goes straight to mobInteract; Minecraft's first handles leads and spawn eggs.
     */
    @Override public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); persistenceRequired = tag.getBoolean("PersistenceRequired"); }
    /**
     * Saves no equipment; Minecraft's also writes ArmorItems, HandItems and drop chances.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("PersistenceRequired", persistenceRequired); }
}
