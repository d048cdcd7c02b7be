// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font: 6 px per visible char; notes every draw in `drawn`.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH }
    public final List<String> drawn = new ArrayList<>();

    /** The visible text: each § and the code char after it are dropped. */
    public static String strip(String s) { return s.replaceAll("§.?", ""); }
    public int width(String s) { return 6 * strip(s).length(); }
    public int width(Component c) { return width(c.getString()); }
    public int width(FormattedCharSequence s) { return width(s.text()); }

    public int drawInBatch(Component c, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        drawn.add(strip(c.getString()));
        return (int) x + width(c);
    }
    public void drawInBatch8xOutline(FormattedCharSequence s, float x, float y, int color, int outline, Matrix4f pose, MultiBufferSource buffers, int light) {
        drawn.add(strip(s.text()));
    }
}
