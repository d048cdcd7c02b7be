// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style: with* returns a changed copy.
package net.minecraft.network.chat;

import java.util.function.Consumer;
import net.minecraft.ChatFormatting;

/**
 * Equality is by identity here, whereas Minecraft's Style compares its fields.
 */
public final class Style implements Cloneable {
    public static final Style EMPTY = new Style();
    TextColor color;
    Boolean bold, italic, underlined;
    ClickEvent clickEvent;

    private Style with(Consumer<Style> change) {
        try {
            Style s = (Style) clone();
            change.accept(s);
            return s;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
    public ClickEvent getClickEvent() { return clickEvent; }
    public Style withColor(TextColor c) { return with(s -> s.color = c); }
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }
    public Style withBold(Boolean b) { return with(s -> s.bold = b); }
    public Style withItalic(Boolean b) { return with(s -> s.italic = b); }
    public Style withUnderlined(Boolean b) { return with(s -> s.underlined = b); }
    public Style withClickEvent(ClickEvent e) { return with(s -> s.clickEvent = e); }
    /**
     * The hover event is dropped here, while Minecraft's Style keeps it.
     */
    public Style withHoverEvent(HoverEvent e) { return this; }
    // Strikethrough and obfuscated are not kept.
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case RESET -> EMPTY;
            default -> f.isColor() ? withColor(f) : this;
        };
    }
}
