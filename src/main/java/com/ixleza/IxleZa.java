/*
 * Registers the shop entity type, the item that places it and its menu type through deferred
 * registers that the constructor attaches to the mod event bus, and registers the server config
 * that holds the offers. The payment and reward items are not registered here; they are held as
 * references to registry ids owned by other mods. The placing item is added to the operator
 * creative tab only when the tab-build event reports that the viewer has permissions.
 */
package com.ixleza;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Scrap Shop: an op-only shop entity whose menu trades Cog Scrap for Numismatics Cogs.
 */
@Mod(IxleZa.MOD_ID)
public class IxleZa {
    public static final String MOD_ID = "ixleza";
    /**
     * Permission level a player needs, together with creative mode, to remove a shop by hitting
     * it; 2 matches the vanilla game-master level used by commands.
     */
    public static final int ADMIN_PERMISSION_LEVEL = 2;

    /**
     * Each deferred register below collects entries only; nothing reaches the game registries
     * until the constructor calls register on the mod event bus.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MOD_ID);

    /**
     * Items registered by other mods, referenced by registry id.
     */
    public static final DeferredItem<Item> COG_SCRAP = DeferredItem.createItem(
            ResourceLocation.fromNamespaceAndPath("vallevo", "cog_scrap"));
    /**
     * Cogs are the reward handed out by ScrapShopEntity.sell; get() works only if some loaded mod
     * registers this id.
     */
    public static final DeferredItem<Item> COG = DeferredItem.createItem(
            ResourceLocation.fromNamespaceAndPath("numismatics", "cog"));

    /**
     * The entity is 2.0 blocks wide and 2.5 tall, immune to fire, and tracked by clients within 10
     * chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ScrapShopEntity>> SCRAP_SHOP =
            ENTITY_TYPES.register("scrap_shop", () -> EntityType.Builder
                    .of(ScrapShopEntity::new, MobCategory.MISC)
                    .sized(2.0f, 2.5f)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .build("scrap_shop"));

    /**
     * One item per stack, with epic rarity.
     */
    public static final DeferredItem<ScrapShopItem> SCRAP_SHOP_ITEM = ITEMS.register("scrap_shop",
            () -> new ScrapShopItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    /**
     * The buffer-reading ScrapShopMenu constructor lets the client rebuild the menu from the extra
     * data written in ScrapShopEntity.openShop.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ScrapShopMenu>> SHOP_MENU =
            MENUS.register("scrap_shop", () -> IMenuTypeExtension.create(ScrapShopMenu::new));

    /**
     * Key of the vanilla operator-blocks tab, compared against each tab-build event.
     */
    private static final ResourceKey<CreativeModeTab> OP_BLOCKS =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("op_blocks"));

    public IxleZa(IEventBus modEventBus, ModContainer container) {
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        MENUS.register(modEventBus);
        // The offers come from this server config, read again each time a shop is opened.
        container.registerConfig(ModConfig.Type.SERVER, ShopConfig.SPEC);
        // Tab contents are built on the mod bus, so the listener goes there rather than on the
        // game bus.
        modEventBus.addListener(IxleZa::addToCreativeTab);
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Both conditions must hold, so the item never appears in any other tab and never appears
        // for players without permissions.
        if (event.getTabKey().equals(OP_BLOCKS) && event.hasPermissions()) {
            event.accept(SCRAP_SHOP_ITEM);
        }
    }
}
