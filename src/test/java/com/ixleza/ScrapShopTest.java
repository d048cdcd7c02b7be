/*
 * Drives the scrap shop end to end through the test host: the shop item placed from the op tab,
 * right-click opening the offers screen, card clicks and menu buttons that trade scrap for cogs,
 * removal by a creative op, and the entity renderer. The static helpers chain together: place uses
 * the item on a block, open places and right-clicks, and render draws the open screen into an
 * image while the host's font and item renderer record what was drawn. Offers come from a server
 * config file the test rewrites and reloads, then restores to empty in a finally block.
 */
package com.ixleza;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ixleza.client.ScrapShopScreen;

import host.TestHost;

import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** The op-tab item places the shop, right-click opens the offers' screen, a card sells,
 * a creative op's hit removes it; its renderer. */
class ScrapShopTest {

    /**
     * The client's screen, font and renderers are read after each action; font.drawn and
     * itemRenderer.rendered are lists the tests clear before drawing and compare after.
     */
    private static final Minecraft mc = Minecraft.getInstance();

    private static ItemStack scrap(int count) {
        return new ItemStack(IxleZa.COG_SCRAP.get(), count);
    }

    /**
     * Uses the stack on block (4, 63, z) from the given face, then returns the last shop found
     * within 9 blocks of the player; if none is found, get(-1) throws.
     */
    private static ScrapShopEntity place(ServerPlayer p, ItemStack stack, int z, Direction face) {
        stack.getItem().useOn(new UseOnContext(p.level(), p, MAIN_HAND, stack, new BlockPos(4, 63, z), face, Vec3.ZERO));
        var shops = p.level().getEntitiesOfClass(ScrapShopEntity.class, p.getBoundingBox().inflate(9), s -> true);
        return shops.get(shops.size() - 1);
    }

    /**
     * A fresh shop item placed on the top face, then a main-hand right-click, which opens the
     * offers screen.
     */
    private static ScrapShopEntity open(ServerPlayer p, int z) {
        var shop = place(p, new ItemStack(IxleZa.SCRAP_SHOP_ITEM.get()), z, Direction.UP);
        p.interactOn(shop, MAIN_HAND);
        return shop;
    }

    /**
     * Fails with a ClassCastException unless the open screen is the shop's; drawn text is cleared
     * first so the list holds this frame only.
     */
    private static List<Offer> render() {
        ScrapShopScreen screen = (ScrapShopScreen) mc.screen;
        mc.font.drawn.clear();
        screen.render(new GuiGraphics(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB)), 0, 0, 0);
        return screen.getMenu().offers();
    }

    @Test
    void opTabItemPlacesAShopFacingThePlayer() {
        var p = TestHost.login("shopPlacer", false);
        var tab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("op_blocks"));
        // With the flag set the op tab lists the shop item; without it the tab is empty.
        assertTrue(ModLoader.buildTab(tab, true).stream().anyMatch(s -> s.is(IxleZa.SCRAP_SHOP_ITEM.get())));
        assertTrue(ModLoader.buildTab(tab, false).isEmpty());
        p.setYRot(30);
        var stack = new ItemStack(IxleZa.SCRAP_SHOP_ITEM.get());
        // Yaw 30 on the north face of (4, 63, 0) gives a shop at the block's centre x, z of -0.5,
        // turned to -150 (30 - 180) so it faces the player.
        var shop = place(p, stack, 0, Direction.NORTH);
        assertEquals(List.of(4.5, 63.0, -0.5, -150f), List.of(shop.getX(), shop.getY(), shop.getZ(), shop.getYRot()));
        assertTrue(stack.isEmpty());
        // In creative a placement leaves the stack's count at 1.
        p.setGameMode(GameType.CREATIVE);
        stack.setCount(1);
        place(p, stack, 0, Direction.UP);
        assertEquals(1, stack.getCount());
        TestHost.SERVER.getPlayerList().logout(p);
    }

    /** Writes the offers into the server config file and loads it as the server does; null leaves them out. */
    private static void offers(List<String> entries) throws Exception {
        Path file = TestHost.SERVER.getServerDirectory().resolve("serverconfig/ixleza-server.toml");
        // A list of ["a", "b"] is written as offers = ["a", "b"]; null writes an empty file.
        Files.writeString(file, entries == null ? "" : "offers = " + entries.stream().map(e -> '"' + e + '"').toList());
        ShopConfig.SPEC.load(file);
    }

    @Test
    void opensSortedOffersOnTheScreenWithRibbonsAndScrolls() throws Exception {
        var p = TestHost.login("shopBrowser", false);
        p.getInventory().setItem(5, scrap(37));
        try {
            // Only 1=2, 16=16 and 64=70 are kept, sorted by scrap count; the other four entries
            // are dropped.
            offers(List.of("64=70", "x", "16=16", "0=4", "1=2", "5=2305", "3=4="));
            var shop = open(p, -3);
            assertEquals(List.of(new Offer(1, 2), new Offer(16, 16), new Offer(64, 70)), render());
            var drawn = mc.font.drawn;
            // The header shows 37 scrap from inventory slot 5 and 0 cogs. A ribbon shows cogs
            // beyond scrap: 2 - 1 = +1, 70 - 64 = +6, and none for 16=16.
            assertEquals(List.of("SCRAP SHOP", "x", "Scrap", "37", "Cogs", "0", "x1", "+1", "Sell 1", "2",
                    "x16", "Sell 16", "16", "x64", "+6", "Sell 64", "70"), drawn);

            offers(IntStream.rangeClosed(1, 70).mapToObj(i -> i + "=" + i).toList());
            p.interactOn(shop, MAIN_HAND);
            // Seventy offers load but the menu holds 64.
            assertEquals(64, render().size());
            assertTrue(drawn.contains("Sell 6") && !drawn.contains("Sell 7"));
            // The screen shows Sell 1 to Sell 6; one notch down moves Sell 3 out of view and
            // brings Sell 9 in.
            mc.screen.mouseScrolled(0, 0, 0, -1);
            render();
            assertTrue(drawn.contains("Sell 9") && !drawn.contains("Sell 3"));
        } finally {
            // Restores the empty config so later tests see the defaults.
            offers(null);
            TestHost.SERVER.getPlayerList().logout(p);
        }
    }

    @Test
    void sellsScrapFromInventoryAndGridForCogStacks() {
        var p = TestHost.login("shopSeller", false);
        var inv = p.getInventory();
        var grid = p.inventoryMenu.getCraftSlots();
        inv.setItem(0, scrap(10));
        grid.setItem(3, scrap(10));
        open(p, 2);
        // The second default card (16=17) in the 640x360 window.
        for (int i = 0; i < 2; i++) mc.screen.mouseClicked(280, 130, 0);
        // The first sale takes 10 scrap from slot 0 and 6 from grid slot 3, leaving 4, so the
        // second click is refused.
        assertEquals(List.of("Sold 16 Cog Scrap for 17 cogs.", "You need 16 Cog Scrap but have 4."), TestHost.messages(p));
        // The emptied slot 0 receives the 17 cogs.
        assertTrue(inv.getItem(0).is(IxleZa.COG.get()));
        assertEquals(List.of(17, 4), List.of(inv.getItem(0).getCount(), grid.getItem(3).getCount()));

        for (int i = 0; i < 36; i++) inv.setItem(i, new ItemStack(Items.STONE, 64));
        inv.setItem(40, scrap(60));
        // Button 3 sells 64 scrap, 60 from slot 40 plus the grid's 4; with all 36 main slots full,
        // the 70 cogs drop at the player as 64 and 6.
        mc.gameMode.handleInventoryButtonClick(p.containerMenu.containerId, 3);
        assertEquals(List.of(64, 6), p.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox(), e -> true)
                .stream().map(e -> e.getItem().getCount()).toList());
        assertTrue(inv.getItem(40).isEmpty() && grid.getItem(3).isEmpty());
        TestHost.SERVER.getPlayerList().logout(p);
    }

    @Test
    void onlyACreativeOpRemovesTheShop() {
        ServerPlayer op = TestHost.login("shopAdmin", true), guest = TestHost.login("shopGuest", false);
        var shop = open(op, 5);
        guest.setGameMode(GameType.CREATIVE);
        // Neither an op in survival nor a creative non-op removes the shop.
        op.attack(shop);
        guest.attack(shop);
        assertFalse(shop.isRemoved());
        op.setGameMode(GameType.CREATIVE);
        op.attack(shop);
        TestHost.tick(1); // its open menu closes through stillValid
        assertTrue(shop.isRemoved() && op.containerMenu == op.inventoryMenu && mc.screen == null);
        List.of(op, guest).forEach(TestHost.SERVER.getPlayerList()::logout);
    }

    @Test
    void rendererDrawsModelSignsAndCog() {
        var level = TestHost.level("minecraft:overworld");
        mc.font.drawn.clear();
        mc.itemRenderer.rendered.clear();
        mc.entityRenderDispatcher.render(IxleZa.SCRAP_SHOP.get().create(level));
        // Two signs each draw SCRAP and SHOP, and the cog item is rendered once.
        assertEquals(List.of("SCRAP", "SHOP", "SCRAP", "SHOP"), mc.font.drawn);
        assertEquals(List.of("numismatics:cog"), mc.itemRenderer.rendered);
    }
}
