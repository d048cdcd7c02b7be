/*
 * Registers the stone and deepslate cog ore blocks, their block items and the cog scrap item
 * through deferred registers attached to the mod event bus. It places these items into the vanilla
 * natural-blocks and ingredients creative tabs, and registers the locate command on the game event
 * bus. The ore blocks use the plain Block class, so all of their behaviour comes from the
 * properties set here.
 */
package com.vallevo;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Cog Ore: stone and deepslate ore blocks plus the Cog Scrap item, and the locate command.
 */
@Mod(ValleVo.MOD_ID)
public class ValleVo {
    public static final String MOD_ID = "vallevo";

    /**
     * Blocks and items must both be attached in the constructor, or their holders never resolve.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);

    /**
     * Stone and deepslate variants; both need the correct tool to drop and resist explosions.
     */
    public static final DeferredBlock<Block> COG_ORE = BLOCKS.register("cog_ore",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .strength(5.0f, 1200.0f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.STONE)));

    /**
     * Slightly harder to mine than the stone variant, at 6.5 against 5.0, with the same blast
     * resistance of 1200.
     */
    public static final DeferredBlock<Block> DEEPSLATE_COG_ORE = BLOCKS.register("deepslate_cog_ore",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .strength(6.5f, 1200.0f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE)));

    /**
     * Each block item takes the same registry name as its block.
     */
    public static final DeferredItem<BlockItem> COG_ORE_ITEM = ITEMS.registerSimpleBlockItem(COG_ORE);
    public static final DeferredItem<BlockItem> DEEPSLATE_COG_ORE_ITEM = ITEMS.registerSimpleBlockItem(DEEPSLATE_COG_ORE);

    /**
     * IxleZa looks this item up by the id "vallevo:cog_scrap", so renaming it breaks the shop's
     * payment check.
     */
    public static final DeferredItem<Item> COG_SCRAP = ITEMS.registerSimpleItem("cog_scrap");

    /**
     * Keys for two vanilla tabs, matched in addToCreativeTabs.
     */
    private static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = vanillaTab("natural_blocks");
    private static final ResourceKey<CreativeModeTab> INGREDIENTS = vanillaTab("ingredients");

    public ValleVo(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        // Creative tab contents are built on the mod bus.
        modEventBus.addListener(ValleVo::addToCreativeTabs);
        // Command registration fires on the game bus, not the mod bus, so the locate command is
        // hooked through NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> LocateCommand.register(event.getDispatcher()));
    }

    private static ResourceKey<CreativeModeTab> vanillaTab(String path) {
        // The tab ids are in the vanilla namespace, not in this mod's.
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(path));
    }

    private static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // A tab key can match at most one branch: ores go to natural blocks and scrap to
        // ingredients.
        if (event.getTabKey().equals(NATURAL_BLOCKS)) {
            event.accept(COG_ORE_ITEM);
            event.accept(DEEPSLATE_COG_ORE_ITEM);
        } else if (event.getTabKey().equals(INGREDIENTS)) {
            event.accept(COG_SCRAP);
        }
    }
}
