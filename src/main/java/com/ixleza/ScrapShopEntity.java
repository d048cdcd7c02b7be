/*
 * An immovable, indestructible entity that opens the scrap shop menu: it refuses damage,
 * explosions, piston pushes and entity pushes, yet stays pickable so players can click and hit it.
 * A main-hand interaction on the server takes a snapshot of the configured offers and sends the
 * entity id and offers to the client. The menu then checks isInReach on this entity and calls the
 * static sell for each button click. sell counts scrap in the inventory and crafting grid, takes
 * exactly the price, hands out cogs in stacks and resyncs the inventory menu.
 */
package com.ixleza;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The shop itself: it ignores damage, explosions and pushing; only a creative-mode admin
 * can remove it, by hitting it.
 */
public class ScrapShopEntity extends Entity {
    /** Squared distance within which a player may keep using the shop. */
    private static final double MAX_USE_DISTANCE_SQR = 8.0 * 8.0;

    /**
     * Signature matches the factory given to EntityType.Builder in IxleZa.
     */
    public ScrapShopEntity(EntityType<? extends ScrapShopEntity> type, Level level) {
        super(type, level);
    }

    /**
     * No synced fields: offers reach the client through the open-menu packet, not through entity
     * data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Nothing extra is saved; a reloaded shop keeps only base entity data such as its position.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public boolean isPickable() {
        // Stays targetable for clicks and hits until it is discarded.
        return !isRemoved();
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.IGNORE;
    }

    @Override
    public boolean ignoreExplosion(Explosion explosion) {
        return true;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Refusing every damage source means the shop is removed only through
        // skipAttackInteraction.
        return false;
    }

    /** A creative-mode admin removes the shop by hitting it; no item is dropped. */
    @Override
    public boolean skipAttackInteraction(Entity entity) {
        // Removal needs all of the following: the server side, a player in creative mode, and
        // permission level 2. Any other hit does nothing.
        if (!this.level().isClientSide() && entity instanceof Player player
                && player.getAbilities().instabuild && player.hasPermissions(IxleZa.ADMIN_PERMISSION_LEVEL)) {
            this.level().playSound(null, this.blockPosition(), SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.0f, 0.8f);
            this.discard();
        }
        // Returning true every time skips vanilla attack handling, so no hit ever damages or
        // knocks back the shop.
        return true;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Only the main hand opens the shop; off-hand interactions pass.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            this.openShop(serverPlayer);
        }
        // Reports success on the client so the arm swings, and consume on the server.
        return InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    private void openShop(ServerPlayer player) {
        // The offers are captured once here; config changes made while the menu is open do not
        // reach that menu.
        List<Offer> offers = ShopConfig.offers();
        int entityId = this.getId();
        player.openMenu(new SimpleMenuProvider(
                (containerId, playerInventory, menuPlayer) -> new ScrapShopMenu(containerId, playerInventory, entityId, offers),
                Component.translatable("screen.ixleza.title")),
                buf -> {
                    // The id must be written before the offers, because the client constructor of
                    // ScrapShopMenu reads them in that order.
                    buf.writeVarInt(entityId);
                    Offer.write(buf, offers);
                });
    }

    public boolean isInReach(Player player) {
        // The limit is 8 blocks, compared squared as 64; a dead or removed shop fails this check,
        // which closes the menu through stillValid.
        return this.isAlive() && player.distanceToSqr(this) <= MAX_USE_DISTANCE_SQR;
    }

    /** Consumes the offered scrap (inventory + crafting grid) and grants cogs, or explains why not. */
    public static boolean sell(ServerPlayer player, Offer offer) {
        Item scrap = IxleZa.COG_SCRAP.get();
        Predicate<ItemStack> isScrap = stack -> stack.is(scrap);
        CraftingContainer craftSlots = player.inventoryMenu.getCraftSlots();
        // With a count of 0 this only counts the matching items, crafting grid included.
        int available = player.getInventory().clearOrCountMatchingItems(isScrap, 0, craftSlots);
        // Example: for offer 16=17 with only 10 scrap held, the message shows 16 and 10, and
        // nothing is taken.
        if (available < offer.scrap()) {
            player.displayClientMessage(Component.translatable(
                    "message.ixleza.not_enough", offer.scrap(), available)
                    .withStyle(ChatFormatting.RED), true);
            player.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 0.6f, 1.0f);
            return false;
        }
        // Removes exactly offer.scrap() items, drawing from both the inventory and the crafting
        // grid.
        player.getInventory().clearOrCountMatchingItems(isScrap, offer.scrap(), craftSlots);

        Item cog = IxleZa.COG.get();
        for (int remaining = offer.cogs(); remaining > 0; ) {
            // Splits the reward into stacks no larger than the cog's max size; with a max of 64, a
            // reward of 70 is given as 64 and then 6.
            int amount = Math.min(remaining, cog.getDefaultMaxStackSize());
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(cog, amount));
            remaining -= amount;
        }
        // clearOrCountMatchingItems clears slots server-side; the menu must resync them.
        player.inventoryMenu.broadcastChanges();
        player.playNotifySound(SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.NEUTRAL, 0.6f, 1.3f);
        player.displayClientMessage(Component.translatable(
                "message.ixleza.sold", offer.scrap(), offer.cogs())
                .withStyle(ChatFormatting.GOLD), true);
        // The result is returned through ScrapShopMenu.clickMenuButton.
        return true;
    }

    @Override
    public ItemStack getPickResult() {
        // Pick-block on the shop yields the item that places it.
        return new ItemStack(IxleZa.SCRAP_SHOP_ITEM.get());
    }

    /**
     * Widens the culling box upwards and on all sides so the model is not culled while partly visible.
     */
    @Override
    public AABB getBoundingBoxForCulling() {
        // For the 2.0 × 2.5 body this gives a box 3.0 wide and 5.0 tall: 1.5 is added on top, then
        // 0.5 on every side.
        return this.getBoundingBox().expandTowards(0.0, 1.5, 0.0).inflate(0.5);
    }
}
