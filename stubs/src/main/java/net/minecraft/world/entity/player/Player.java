// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player: only what the mods and host call.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import top.theillusivec4.curios.api.CuriosApi;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    protected final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory, true, this);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    // Operator level (0 = none, 2 = game master, 4 = owner).
    public int permissionLevel;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        uuid = gameProfile.getId();
    }

    /**
     * Only the inventory, ender items and Curios are written; the game also writes the selected
     * slot, abilities, experience and more.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.put("EnderItems", enderChestInventory.createTag(registryAccess()));
        // Curios keeps its slots with the player's data.
        tag.put("Curios", CuriosApi.getCuriosInventory(this).orElseThrow().saveInventory(false));
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        enderChestInventory.fromTag(tag.getList("EnderItems", Tag.TAG_COMPOUND), registryAccess());
        CuriosApi.getCuriosInventory(this).orElseThrow().loadInventory(tag.getList("Curios", Tag.TAG_COMPOUND));
    }

    public GameProfile getGameProfile() { return gameProfile; }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    public Abilities getAbilities() { return abilities; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }
    public PlayerEnderChestContainer getEnderChestInventory() { return enderChestInventory; }
    /**
     * The game's isInvulnerable ignores abilities and checks them per damage source in
     * isInvulnerableTo instead.
     */
    @Override public boolean isInvulnerable() { return super.isInvulnerable() || abilities.invulnerable; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public boolean hasCorrectToolForDrops(BlockState state) { return !state.requiresCorrectToolForDrops() || inventory.getSelected().isCorrectToolForDrops(state); }
    public void displayClientMessage(Component message, boolean actionBar) {}

    // What a right click on an entity does.
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity.interact(this, hand); }

    // What a left click on an entity does.
    public void attack(Entity target) {
        // Always deals 1 damage; the game works damage out from the held item, attributes, attack
        // charge and crits, and adds knockback.
        if (!target.skipAttackInteraction(this)) target.hurt(damageSources().playerAttack(this), 1);
    }
}
