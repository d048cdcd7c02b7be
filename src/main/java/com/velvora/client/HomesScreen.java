/*
 * Client screen for the homes menu that lays out one card per home slot and scales the whole panel
 * to fit the window. init tries every column count, keeps the one that gives the largest scale,
 * and stores cols, scale and the layout size that every other method reads. renderBg draws the
 * header, close button and cards inside one scaled pose, in unscaled layout pixels. mouseClicked
 * maps the cursor back into those layout coordinates and sends the slot and action to the server
 * as a single menu button id.
 */
package com.velvora.client;

import com.velvora.HomesMenu;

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

public class HomesScreen extends AbstractContainerScreen<HomesMenu> {
    /**
     * Sizes are in unscaled layout pixels; they are multiplied by scale only through the pose in
     * renderBg.
     */
    private static final int CARD_W = 100, CARD_H = 118, GAP = 8, PAD = 12, HEADER = 40, CLOSE = 14, BTN_H = 16;
    private static final int PANEL = 0xE6101010, CARD = 0xFF1C1C1C, CARD_BORDER = 0xFF2C2C2C, GOLD = 0xFFE8B923,
            GREEN = 0xFF2E8B3A, GREEN_HOVER = 0xFF3FB050, RED = 0xFF8B2E2E, RED_HOVER = 0xFFB04040,
            WHITE = 0xFFFFFFFF, LIGHT = 0xFFCFCFCF, GREY = 0xFF8A8A8A;

    private final List<HomesMenu.Home> homes() { return menu.homes(); }

    /**
     * Grid width plus padding, never below 220; for 3 columns: 3*100 + 2*8 + 24 = 340.
     */
    private static int layoutWidth(int cols) { return Math.max(220, cols * CARD_W + (cols - 1) * GAP + PAD * 2); }
    /**
     * HEADER + 15 is the top of the first card row; for 2 rows: 40 + 15 + 236 + 8 + 12 = 311.
     */
    private static int layoutHeight(int rows) { return HEADER + 15 + rows * CARD_H + (rows - 1) * GAP + PAD; }

    private final ItemStack savedIcon = new ItemStack(Items.RED_BED);
    private final ItemStack emptyIcon = new ItemStack(Items.LIGHT_GRAY_BED);

    private int cols, layoutW, layoutH;
    private float scale = 1f;

    public HomesScreen(HomesMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        // With no homes, the layout is still sized for one card so the panel keeps a non-zero
        // height.
        int count = Math.max(1, homes().size()), bestCols = count;
        float bestScale = -1f;
        // Columns are tried from widest to narrowest, and a candidate only wins if it beats the
        // best by more than 0.001, so ties keep the wider grid. Example with 4 homes in a 400x300
        // window: 4 columns give 0.857, 3 columns give min(384/340, 284/311) = 0.913, 2 columns
        // also give 0.913 and lose the tie, 1 column gives 0.504, so 3 columns are kept. Scale is
        // capped at 1, and 8 px of margin is left on each side.
        for (int c = count; c >= 1; c--) {
            int rows = (count + c - 1) / c;
            float s = Math.min(1f, Math.min((width - 16f) / layoutWidth(c), (height - 16f) / layoutHeight(rows)));
            if (s > bestScale + 0.001f) { bestScale = s; bestCols = c; }
        }
        cols = bestCols;
        scale = bestScale;
        layoutW = layoutWidth(cols);
        layoutH = layoutHeight((count + cols - 1) / cols);
        // Set before super.init so that the leftPos and topPos it computes centre the scaled
        // panel.
        this.imageWidth = (int) Math.ceil(layoutW * scale);
        this.imageHeight = (int) Math.ceil(layoutH * scale);
        super.init();
    }

    // screen -> layout coordinates
    private double lx(double mx) { return (mx - leftPos) / scale; }
    private double ly(double my) { return (my - topPos) / scale; }

    /**
     * Centres the card grid horizontally when layoutW was widened to the 220 minimum.
     */
    private int startX() { return (layoutW - (cols * CARD_W + (cols - 1) * GAP)) / 2; }
    private int cardX(int i) { return startX() + (i % cols) * (CARD_W + GAP); }
    private int cardY(int i) { return HEADER + 15 + (i / cols) * (CARD_H + GAP); }

    // kind: 0 = save here, 1 = teleport, 2 = delete
    private int[] button(int slot, int kind) {
        // Returns {x, y, w, h} in layout pixels, sitting 8 px above the card bottom (card top +
        // 94).
        int bx = cardX(slot) + 8, bw = CARD_W - 16;
        int by = cardY(slot) + CARD_H - 8 - BTN_H;
        // On a saved home, teleport moves 20 px up (card top + 74) so that it stacks above delete.
        if (homes().get(slot).set() && kind == 1) by -= 20;
        return new int[]{bx, by, bw, BTN_H};
    }

    /**
     * Half-open bounds, so a point on the right or bottom edge is outside.
     */
    private static boolean inside(int[] r, double x, double y) {
        return x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3];
    }

    private int[] closeButton() {
        return new int[]{layoutW - PAD - CLOSE, 8, CLOSE, CLOSE};
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mouseX, int mouseY) {
        // The cursor is converted once so that hover tests use the same space as the scaled
        // drawing below.
        double mx = lx(mouseX), my = ly(mouseY);
        // Everything up to the matching popPose is drawn in layout pixels, offset to the panel
        // origin and scaled.
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        g.pose().scale(scale, scale, 1f);

        g.fill(0, 0, layoutW, layoutH, PANEL);
        g.pose().pushPose();
        g.pose().translate(PAD, 8, 0);
        // The title is drawn at double size, starting at (PAD, 8).
        g.pose().scale(2f, 2f, 1f);
        g.drawString(font, title.copy().withStyle(ChatFormatting.BOLD), 0, 0, WHITE, true);
        g.pose().popPose();
        // Counts saved slots for the "saved/total" header line.
        long set = homes().stream().filter(HomesMenu.Home::set).count();
        g.drawString(font, Component.translatable("screen.velvora.homes_count", set, homes().size()), PAD, HEADER - 12, LIGHT, true);

        int[] x = closeButton();
        g.fill(x[0], x[1], x[0] + CLOSE, x[1] + CLOSE, inside(x, mx, my) ? 0xFF5A5A5A : 0xFF333333);
        g.drawCenteredString(font, "x", x[0] + CLOSE / 2, x[1] + 3, WHITE);
        g.fill(0, HEADER, layoutW, HEADER + 3, GOLD);

        for (int i = 0; i < homes().size(); i++) drawCard(g, i, homes().get(i), mx, my);
        g.pose().popPose();
    }

    private void drawCard(GuiGraphics g, int slot, HomesMenu.Home h, double mx, double my) {
        int bx = cardX(slot), by = cardY(slot), cx = bx + CARD_W / 2;
        g.fill(bx, by, bx + CARD_W, by + CARD_H, CARD_BORDER);
        g.fill(bx + 1, by + 1, bx + CARD_W - 1, by + CARD_H - 1, CARD);

        g.pose().pushPose();
        // A 16 px item doubled to 32 px, so cx - 16 centres the icon on the card.
        g.pose().translate(cx - 16, by + 6, 0);
        g.pose().scale(2f, 2f, 1f);
        g.renderItem(h.set() ? savedIcon : emptyIcon, 0, 0);
        g.pose().popPose();

        g.drawCenteredString(font, Component.translatable("screen.velvora.home_slot", slot + 1)
                .withStyle(ChatFormatting.BOLD), cx, by + 42, h.set() ? GOLD : GREY);
        // Buttons drawn here must match the kinds mouseClicked tests: 1 and 2 for a saved home, 0
        // for an empty one.
        if (h.set()) {
            g.drawCenteredString(font, h.world(), cx, by + 54, LIGHT);
            g.drawCenteredString(font, h.x() + ", " + h.y() + ", " + h.z(), cx, by + 64, GREY);
            drawButton(g, button(slot, 1), Component.translatable("screen.velvora.teleport"), GREEN, GREEN_HOVER, mx, my);
            drawButton(g, button(slot, 2), Component.translatable("screen.velvora.delete"), RED, RED_HOVER, mx, my);
        } else {
            g.drawCenteredString(font, Component.translatable("screen.velvora.empty"), cx, by + 58, GREY);
            drawButton(g, button(slot, 0), Component.translatable("screen.velvora.save_here"), GREEN, GREEN_HOVER, mx, my);
        }
    }

    private void drawButton(GuiGraphics g, int[] r, Component label, int fill, int hover, double mx, double my) {
        g.fill(r[0], r[1], r[0] + r[2], r[1] + r[3], inside(r, mx, my) ? hover : fill);
        // Text is centred vertically using the font's 8 px line height: (16 - 8) / 2 = 4.
        g.drawCenteredString(font, label.copy().withStyle(ChatFormatting.BOLD), r[0] + r[2] / 2, r[1] + (r[3] - 8) / 2, WHITE);
    }

    /**
     * The empty override stops the default title and inventory labels being drawn at unscaled
     * positions.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Everything is drawn in renderBg.
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled; everything else falls through to the default handling.
        if (button == 0) {
            double mx = lx(mouseX), my = ly(mouseY);
            if (inside(closeButton(), mx, my)) {
                onClose();
                return true;
            }
            for (int slot = 0; slot < homes().size(); slot++) {
                int[] kinds = homes().get(slot).set() ? new int[]{1, 2} : new int[]{0};
                for (int kind : kinds) {
                    if (inside(button(slot, kind), mx, my)) {
                        // The id packs slot and kind, which is unique because kind is below 3; for
                        // example, teleport on slot 2 sends 2*3 + 1 = 7.
                        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, slot * 3 + kind);
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        return true;
                    }
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
