/*
 * Shows the menu's offers as a card grid inside a panel sized in init from the window: up to three
 * columns, and only as many rows as fit, with scrollRow choosing which rows appear. The layout
 * fields set in init are read by drawing, hit testing and scrolling, which share the same card
 * arithmetic and so agree on where each offer sits. Balances and affordability are recounted from
 * the player's inventory on every frame. A click only sends the offer index; nothing here changes
 * the inventory.
 */
package com.ixleza.client;

import com.ixleza.IxleZa;
import com.ixleza.Offer;
import com.ixleza.ScrapShopMenu;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The shop screen: a grid of offer cards below a balance strip. Cards show the
 * scrap icon with its cost, a bonus ribbon when the offer has one, a sell line
 * and the cog price. Clicking a card sends the offer index as a menu button
 * click; hovering tints the card by affordability. When the grid does not fit,
 * it scrolls with the mouse wheel.
 */
public class ScrapShopScreen extends AbstractContainerScreen<ScrapShopMenu> {

    // layout
    private static final int CARD_W = 108;
    private static final int CARD_H = 92;
    private static final int GAP = 8;
    private static final int PAD = 12;
    /**
     * All layout values are GUI pixels. A 3-pixel gold stripe follows HEADER, and every vertical
     * sum below adds it in.
     */
    private static final int HEADER = 34;
    private static final int BALANCE_H = 24;
    private static final int CLOSE = 14;

    // colors (ARGB)
    private static final int PANEL = 0xE6101010;
    private static final int CARD = 0xFF1C1C1C;
    private static final int CARD_BORDER = 0xFF2C2C2C;
    private static final int BAR = 0xFF181818;
    private static final int HOVER_OK = 0xFF4E1C6E;
    private static final int HOVER_POOR = 0xFF3A1717;
    private static final int GOLD = 0xFFE8B923;
    private static final int GREEN = 0xFF5CFF5C;
    private static final int RED = 0xFFFF5A5A;
    private static final int PRICE = 0xFFFFB02E;
    private static final int GREY = 0xFF8A8A8A;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Used only as icons; the amounts are drawn as text, not as stack counts.
     */
    private final ItemStack scrapStack = new ItemStack(IxleZa.COG_SCRAP.get());
    private final ItemStack cogStack = new ItemStack(IxleZa.COG.get());

    /**
     * Set in init and read by every layout, hit-test and scroll method. rows counts all offer
     * rows, visibleRows those on screen, and scrollRow is the first row shown.
     */
    private int cols;
    private int rows;
    private int visibleRows;
    private int scrollRow;

    public ScrapShopScreen(ScrapShopMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        // An empty list is treated as one offer, so the grid keeps one column and one row and the
        // divisions below never see zero.
        int count = Math.max(1, menu.offers().size());
        cols = Math.min(3, count);
        // Example: a width of 300 gives a limit of 280. Three columns need 340 + 24 = 364, too
        // wide; two need 224 + 24 = 248, so two columns are used.
        while (cols > 1 && gridWidth(cols) + PAD * 2 > width - 20) {
            cols--;
        }
        // Ceiling division, so 7 offers in 3 columns make 3 rows.
        rows = (count + cols - 1) / cols;
        // as many card rows as fit the window height, at least one
        visibleRows = Mth.clamp((height - 30 - HEADER - BALANCE_H - 36 + GAP) / (CARD_H + GAP), 1, rows);
        // Re-clamped because init runs again on resize, and a larger visibleRows can leave
        // scrollRow past the last page.
        scrollRow = Mth.clamp(scrollRow, 0, rows - visibleRows);

        imageWidth = gridWidth(cols) + PAD * 2;
        imageHeight = HEADER + 3 + PAD + BALANCE_H + PAD + visibleRows * CARD_H + (visibleRows - 1) * GAP + PAD;
        // imageWidth and imageHeight must be set first, because super.init centres the panel from
        // them into leftPos and topPos.
        super.init();
    }

    private static int gridWidth(int cols) {
        return cols * CARD_W + (cols - 1) * GAP;
    }

    private int cardsTop() {
        // Matches the start of the imageHeight sum: header, stripe, padding, balance strip,
        // padding.
        return topPos + HEADER + 3 + PAD + BALANCE_H + PAD;
    }

    private int countInInventory(Item item) {
        Inventory inv = minecraft.player.getInventory();
        int total = 0;
        // Adds up the counts from every slot the inventory reports, so split stacks are combined.
        // Returns 0 when the item is absent.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    private int offerAt(double mx, double my) {
        List<Offer> offers = menu.offers();
        for (int r = 0; r < visibleRows; r++) {
            for (int c = 0; c < cols; c++) {
                // Row-major index offset by scrollRow; for example, scrollRow 1 with 3 columns at
                // r 0, c 2 gives 5.
                int idx = (scrollRow + r) * cols + c;
                // Stops at the first slot past the list, since every later slot in row-major order
                // is past it too.
                if (idx >= offers.size()) {
                    return -1;
                }
                int x = leftPos + PAD + c * (CARD_W + GAP);
                int y = cardsTop() + r * (CARD_H + GAP);
                // Half-open bounds, so a point in the gap between cards matches no offer.
                if (mx >= x && mx < x + CARD_W && my >= y && my < y + CARD_H) {
                    return idx;
                }
            }
        }
        return -1;
    }

    private boolean overClose(double mx, double my) {
        // The same square that renderBg draws, centred vertically in the header.
        int x = leftPos + imageWidth - PAD - CLOSE;
        int y = topPos + (HEADER - CLOSE) / 2;
        return mx >= x && mx < x + CLOSE && my >= y && my < y + CLOSE;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        graphics.fill(x, y, x + imageWidth, y + imageHeight, PANEL);

        // Title at double size.
        graphics.pose().pushPose();
        // Treats a text line as 8 pixels high, doubled to 16, so (34 - 16) / 2 + 1 = 10 centres
        // the title in the header.
        graphics.pose().translate(x + PAD, y + (HEADER - 8 * 2) / 2f + 1, 0);
        graphics.pose().scale(2f, 2f, 1f);
        graphics.drawString(font, Component.literal(title.getString().toUpperCase(Locale.ROOT)).withStyle(ChatFormatting.BOLD),
                0, 0, WHITE, true);
        graphics.pose().popPose();

        // close button
        int cx = x + imageWidth - PAD - CLOSE;
        int cy = y + (HEADER - CLOSE) / 2;
        graphics.fill(cx, cy, cx + CLOSE, cy + CLOSE, overClose(mouseX, mouseY) ? 0xFF5A5A5A : 0xFF333333);
        graphics.drawCenteredString(font, "x", cx + CLOSE / 2, cy + 3, WHITE);

        // gold stripe under the header
        graphics.fill(x, y + HEADER, x + imageWidth, y + HEADER + 3, GOLD);

        // balance strip
        int scrapHave = countInInventory(IxleZa.COG_SCRAP.get());
        int cogsHave = countInInventory(IxleZa.COG.get());
        int by = y + HEADER + 3 + PAD;
        graphics.fill(x + PAD, by, x + imageWidth - PAD, by + BALANCE_H, BAR);
        int tx = x + PAD + 8;
        int ty = by + (BALANCE_H - 8) / 2;
        // drawBalance returns the x just past the scrap amount, so the cog balance starts 16
        // pixels after it.
        tx = drawBalance(graphics, tx, ty, Component.translatable("screen.ixleza.balance_scrap"),
                scrapStack, scrapHave);
        drawBalance(graphics, tx + 16, ty, Component.translatable("screen.ixleza.balance_cogs"),
                cogStack, cogsHave);

        // cards
        List<Offer> offers = menu.offers();
        // The message is drawn where the first card would be; the card loop below then draws
        // nothing.
        if (offers.isEmpty()) {
            graphics.drawCenteredString(font, Component.translatable("screen.ixleza.no_offers"),
                    leftPos + imageWidth / 2, cardsTop() + CARD_H / 2 - 4, GREY);
        }
        // Computed once, so only the card under the mouse is tinted.
        int hovered = offerAt(mouseX, mouseY);
        for (int r = 0; r < visibleRows; r++) {
            for (int c = 0; c < cols; c++) {
                int idx = (scrollRow + r) * cols + c;
                if (idx < offers.size()) {
                    drawCard(graphics, offers.get(idx),
                            leftPos + PAD + c * (CARD_W + GAP),
                            cardsTop() + r * (CARD_H + GAP),
                            idx == hovered, scrapHave);
                }
            }
        }

        if (rows > visibleRows) {
            int trackX = leftPos + imageWidth - 5;
            int trackY = cardsTop();
            int trackH = visibleRows * CARD_H + (visibleRows - 1) * GAP;
            // The knob's height follows the visible fraction but is at least 12. Example: 5 rows
            // with 2 visible gives a track of 192 and a knob of 192 * 2 / 5 = 76.
            int knobH = Math.max(12, trackH * visibleRows / rows);
            // The knob travels the track minus its own height. At the last scroll row (3 of 3) the
            // offset is 116, so the knob ends flush with the track. The rows > visibleRows check
            // keeps the divisor above zero.
            int knobY = trackY + (trackH - knobH) * scrollRow / (rows - visibleRows);
            graphics.fill(trackX, trackY, trackX + 2, trackY + trackH, 0xFF2A2A2A);
            graphics.fill(trackX, knobY, trackX + 2, knobY + knobH, 0xFFBBBBBB);
        }
    }

    private int drawBalance(GuiGraphics graphics, int x, int y, Component label, ItemStack stack, int amount) {
        graphics.drawString(font, label, x, y, GOLD, true);
        // The returned x advances past the label plus 4, then 18 for the 16-pixel item and
        // spacing, then the number.
        x += font.width(label) + 4;
        graphics.renderItem(stack, x, y - 4);
        x += 18;
        String num = String.valueOf(amount);
        graphics.drawString(font, num, x, y, PRICE, true);
        return x + font.width(num);
    }

    private void drawCard(GuiGraphics graphics, Offer offer, int x, int y, boolean hovered, int scrapHave) {
        // ok sets the hover tint, the sell-line colour and the price colour.
        boolean ok = scrapHave >= offer.scrap();
        graphics.fill(x, y, x + CARD_W, y + CARD_H, CARD_BORDER);
        graphics.fill(x + 1, y + 1, x + CARD_W - 1, y + CARD_H - 1,
                hovered ? (ok ? HOVER_OK : HOVER_POOR) : CARD);

        // scrap icon, scaled 2.5x
        int iconSize = 40;
        // The 16-pixel item scaled 2.5 times is 40 pixels, matching iconSize, which also places
        // the quantity tag.
        int ix = x + (CARD_W - iconSize) / 2;
        int iy = y + 8;
        graphics.pose().pushPose();
        graphics.pose().translate(ix, iy, 0);
        graphics.pose().scale(2.5f, 2.5f, 1f);
        graphics.renderItem(scrapStack, 0, 0);
        graphics.pose().popPose();

        // x[scrap] tag on the icon
        String qty = "x" + offer.scrap();
        graphics.pose().pushPose();
        // Raised to z 200 so the quantity text draws over the scaled item icon rather than under
        // it.
        graphics.pose().translate(0, 0, 200);
        graphics.drawString(font, qty, ix + iconSize - font.width(qty) + 2, iy + iconSize - 8, WHITE, true);
        graphics.pose().popPose();

        // bonus ribbon
        if (offer.bonus() > 0) {
            Component ribbon = Component.translatable("screen.ixleza.bonus", offer.bonus());
            // The ribbon width follows the translated text plus 6 pixels of padding, right-aligned
            // 3 pixels inside the card edge.
            int rw = font.width(ribbon) + 6;
            graphics.fill(x + CARD_W - rw - 3, y + 3, x + CARD_W - 3, y + 14, 0xFF3D2C00);
            graphics.drawString(font, ribbon, x + CARD_W - rw, y + 5, GOLD, false);
        }

        // sell line, green when affordable, red otherwise
        MutableComponent sell = Component.translatable("screen.ixleza.sell", offer.scrap())
                .withStyle(ChatFormatting.BOLD);
        graphics.drawCenteredString(font, sell, x + CARD_W / 2, y + 54, ok ? GREEN : RED);

        // price row
        String cogs = String.valueOf(offer.cogs());
        // The price row is the text, a 2-pixel gap and the 16-pixel item, centred as one unit. The
        // text is lowered 4 pixels to line up with the middle of the icon.
        int total = font.width(cogs) + 2 + 16;
        int px = x + (CARD_W - total) / 2;
        int py = y + 70;
        graphics.drawString(font, cogs, px, py + 4, ok ? PRICE : GREY, true);
        graphics.renderItem(cogStack, px + font.width(cogs) + 2, py);
    }

    /**
     * Left empty so the base class does not draw its default title and inventory labels over the
     * custom panel.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // drawn fully in renderBg
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons, and clicks that hit nothing, fall
        // through to the base class.
        if (button == 0) {
            if (overClose(mouseX, mouseY)) {
                onClose();
                return true;
            }
            int idx = offerAt(mouseX, mouseY);
            if (idx >= 0) {
                // The offer index travels as the menu button id. The balances shown change only
                // when the inventory itself changes.
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, idx);
                minecraft.getSoundManager().play(
                        SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1f));
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (rows > visibleRows && scrollY != 0) {
            // Moves one row per wheel step whatever the magnitude, and a positive scrollY moves
            // toward row 0. The event is consumed only when the grid can scroll.
            scrollRow = Mth.clamp(scrollRow - (int) Math.signum(scrollY), 0, rows - visibleRows);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
