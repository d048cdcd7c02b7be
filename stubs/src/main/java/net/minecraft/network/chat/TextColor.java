// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.TextColor.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

/**
 * parseColor gives an "Invalid color" error for any failure, unlike Minecraft, which words bad,
 * out-of-range and unknown colours differently.
 */
public record TextColor(int value, String name) {
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF, null); }
    public static TextColor fromLegacyFormat(ChatFormatting f) { return f.isColor() ? new TextColor(f.getColor(), f.getName()) : null; }
    public int getValue() { return value; }
    public String serialize() { return name != null ? name : String.format("#%06X", value); }
    /** "#RRGGBB" or a colour name such as "gold". */
    public static DataResult<TextColor> parseColor(String s) {
        ChatFormatting f = ChatFormatting.getByName(s);
        if (f != null && f.isColor()) return DataResult.success(fromLegacyFormat(f));
        try {
            int v = Integer.parseInt(s.substring(1), 16);
            if (s.startsWith("#") && v >= 0 && v <= 0xFFFFFF) return DataResult.success(fromRgb(v));
        } catch (RuntimeException ignored) {
        }
        return DataResult.error(() -> "Invalid color: " + s);
    }
}
