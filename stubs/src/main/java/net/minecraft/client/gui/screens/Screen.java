// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    public final void init(Minecraft mc, int width, int height) { minecraft = mc; font = mc.font; this.width = width; this.height = height; init(); }
    protected void init() {}
    /**
     * Draws nothing, while Minecraft's Screen draws its background and its widgets here.
     */
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
    public void onClose() { minecraft.setScreen(null); }
}
