/*
 * Shows the menu's portal options as a grid of cards sized to fit the screen. init picks column
 * and row counts from the option count and screen width and sizes the panel; cardX and cardY
 * derive each card's rectangle from its index, and both drawing and hit testing use them, so the
 * layout and clicks stay consistent. Clicking an available card sends its index to the server as a
 * container button click; the close box closes the screen. cols is set in init, which must run
 * before any drawing or click handling.
 */
package com.torrenix.client;

import com.torrenix.PortalMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Card grid of the menu's portal options; a click sends the card index as a menu button. */
public class PortalScreen extends AbstractContainerScreen<PortalMenu> {

    /**
     * Layout sizes in GUI pixels; HEADER is the title band height above the accent strip.
     */
    private static final int CARD_W = 140;
    private static final int CARD_H = 104;
    private static final int GAP = 10;
    private static final int PAD = 12;
    private static final int HEADER = 40;
    private static final int CLOSE = 14;

    /**
     * ARGB colors; PANEL's alpha below 0xFF leaves the background slightly visible.
     */
    private static final int PANEL = 0xE6101010;
    private static final int CARD = 0xFF1C1C1C;
    private static final int CARD_BORDER = 0xFF2C2C2C;
    private static final int HOVER = 0xFF4E1C6E;
    private static final int DISABLED = 0xFF161616;
    private static final int GREEN = 0xFF5CFF5C;
    private static final int GREY = 0xFF8A8A8A;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int LIGHT = 0xFFCFCFCF;

    /**
     * Icon stacks built once per screen: compass for random-teleport options, ender pearl
     * otherwise.
     */
    private final ItemStack compass = new ItemStack(Items.COMPASS);
    private final ItemStack pearl = new ItemStack(Items.ENDER_PEARL);
    private int cols;

    public PortalScreen(PortalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    private List<PortalMenu.OptionInfo> options() {
        return this.menu.info().options();
    }

    @Override
    protected void init() {
        // Grid shape follows the option count (at most 3 columns, fewer if the
        // screen is too narrow); the window sizes itself to match.
        int n = Math.max(1, options().size());
        // With 5 options, 3 columns need 3*140+2*10+24 = 464 px, so a screen narrower than 484
        // drops to 2 columns (314 px). At 3 columns, rows = 2 and the panel is 464 by
        // 40+15+208+10+12 = 285. n is at least 1 so an empty list still divides safely.
        cols = Math.min(3, n);
        while (cols > 1 && cols * CARD_W + (cols - 1) * GAP + PAD * 2 > this.width - 20) cols--;
        int rows = (n + cols - 1) / cols;
        this.imageWidth = Math.max(240, cols * CARD_W + (cols - 1) * GAP + PAD * 2);
        this.imageHeight = HEADER + 15 + rows * CARD_H + (rows - 1) * GAP + PAD;
        super.init(); // recenters leftPos/topPos for the new size
    }

    /**
     * Centers the grid in the panel; with one column the 240 px minimum width leaves 50 px on each
     * side.
     */
    private int gridLeft() {
        return this.leftPos + (this.imageWidth - (cols * CARD_W + (cols - 1) * GAP)) / 2;
    }

    private int cardX(int i) {
        return gridLeft() + (i % cols) * (CARD_W + GAP);
    }

    private int cardY(int i) {
        // Cards start below the header, the 3 px accent strip and a 12 px band for the subtitle
        // line.
        return this.topPos + HEADER + 3 + 12 + (i / cols) * (CARD_H + GAP);
    }

    /**
     * Returns the index of the card under the point, or -1 when it is over a gap or outside the
     * grid.
     */
    private int cardAt(double mouseX, double mouseY) {
        for (int i = 0; i < options().size(); i++) {
            int x = cardX(i), y = cardY(i);
            if (mouseX >= x && mouseX < x + CARD_W && mouseY >= y && mouseY < y + CARD_H) return i;
        }
        return -1;
    }

    /**
     * Must match the close box drawn in renderBg, or clicks and drawing would disagree.
     */
    private boolean overClose(double mouseX, double mouseY) {
        int cx = this.leftPos + this.imageWidth - PAD - CLOSE;
        int cy = this.topPos + 8;
        return mouseX >= cx && mouseX < cx + CLOSE && mouseY >= cy && mouseY < cy + CLOSE;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        PortalMenu.Info info = this.menu.info();
        int x = this.leftPos, y = this.topPos;
        g.fill(x, y, x + this.imageWidth, y + this.imageHeight, PANEL);

        // Title at 2x, bold
        g.pose().pushPose();
        // Translating before the 2x scale keeps the title's corner at the padding instead of
        // doubling its offset.
        g.pose().translate(x + PAD, y + 8, 0);
        g.pose().scale(2.0F, 2.0F, 1.0F);
        g.drawString(this.font,
                Component.literal(info.title().replace('&', '§')).withStyle(ChatFormatting.BOLD),
                0, 0, 0xFF000000 | info.color(), true);
        g.pose().popPose();
        g.drawString(this.font, Component.translatable("screen.torrenix.pick"),
                x + PAD, y + 28, LIGHT, true);

        int cx = this.leftPos + this.imageWidth - PAD - CLOSE;
        int cy = this.topPos + 8;
        g.fill(cx, cy, cx + CLOSE, cy + CLOSE, overClose(mouseX, mouseY) ? 0xFF5A5A5A : 0xFF333333);
        g.drawCenteredString(this.font, "x", cx + CLOSE / 2, cy + 3, WHITE);

        g.fill(x, y + HEADER, x + this.imageWidth, y + HEADER + 3, 0xFF000000 | info.color());

        // The hovered index is found once per frame and passed to each card.
        int hovered = cardAt(mouseX, mouseY);
        for (int i = 0; i < options().size(); i++) {
            drawCard(g, i, options().get(i), hovered == i);
        }
    }

    private void drawCard(GuiGraphics g, int i, PortalMenu.OptionInfo opt, boolean hover) {
        int x = cardX(i), y = cardY(i);
        boolean armed = opt.available();
        g.fill(x, y, x + CARD_W, y + CARD_H, CARD_BORDER);
        // Unavailable cards keep the disabled fill even when hovered.
        g.fill(x + 1, y + 1, x + CARD_W - 1, y + CARD_H - 1,
                !armed ? DISABLED : (hover ? HOVER : CARD));

        g.pose().pushPose();
        // The 16 px item scaled 3x is 48 px wide, so (CARD_W - 48) / 2 centers it.
        g.pose().translate(x + (CARD_W - 48) / 2f, y + 6, 0);
        g.pose().scale(3.0F, 3.0F, 1.0F);
        g.renderItem(opt.rtp() ? compass : pearl, 0, 0);
        g.pose().popPose();

        g.drawCenteredString(this.font,
                Component.literal(opt.label().replace('&', '§')).withStyle(ChatFormatting.BOLD),
                x + CARD_W / 2, y + 58, armed ? GREEN : GREY);

        if (!armed) {
            g.drawCenteredString(this.font, Component.translatable("screen.torrenix.world_missing"),
                    x + CARD_W / 2, y + 72, GREY);
        } else {
            g.drawCenteredString(this.font,
                    Component.translatable(opt.rtp() ? "screen.torrenix.rtp_desc" : "screen.torrenix.spawn_desc", opt.world()),
                    x + CARD_W / 2, y + 72, LIGHT);
            g.drawCenteredString(this.font,
                    Component.translatable("screen.torrenix.players", opt.players()),
                    x + CARD_W / 2, y + 86, GREEN);
        }
    }

    /**
     * Left empty so the base class draws no default title or inventory labels over the panel.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // all text is drawn in renderBg
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button selects; other buttons fall through to default handling.
        if (button == 0) {
            if (overClose(mouseX, mouseY)) {
                onClose();
                return true;
            }
            int i = cardAt(mouseX, mouseY);
            if (i >= 0 && options().get(i).available()) {
                // The button id is the card's index in the option list, so it must match the order
                // the menu uses on the server.
                this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, i);
                this.minecraft.getSoundManager().play(
                        SimpleSoundInstance.forUI(
                                SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
