// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: draws into a BufferedImage through the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    static { System.setProperty("java.awt.headless", "true"); }
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) { g = image.createGraphics(); }
    public PoseStack pose() { return pose; }

    private Vector3f at(float x, float y) { return pose.last().pose().transformPosition(new Vector3f(x, y, 0)); }
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        g.setColor(new Color(argb, true));
        g.fillRect(Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)));
    }
    /** A 16x16 square coloured by the hash of the item id. */
    public void renderItem(ItemStack stack, int x, int y) {
        // Paints a flat square in a colour taken from the item id's hash, where Minecraft renders
        // the item's model.
        if (!stack.isEmpty()) fill(x, y, x + 16, y + 16, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode());
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        String s = Font.strip(text);
        // Also records the visible text in the font's drawn list, which Minecraft's Font and
        // GuiGraphics do not keep.
        font.drawn.add(s);
        Vector3f a = at(x, y);
        float size = at(x, y + 8).y - a.y;
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, Math.max(1, Math.round(size * 1.25f))));
        // Colours without alpha are drawn opaque, as in Minecraft.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        float base = a.y + size * 7 / 8, px = size / 8;
        if (shadow) { g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true)); g.drawString(s, a.x + px, base + px); }
        g.setColor(new Color(color, true));
        g.drawString(s, a.x, base);
        return x + font.width(text);
    }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
}
