// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /** Literal text, or null for a translation (key, fallback, args). */
    public final String text, key, fallback;
    public final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text; this.key = key; this.fallback = fallback; this.args = args;
    }
    public Style getStyle() { return style; }
    public MutableComponent setStyle(Style s) { style = s; return this; }
    public List<Component> getSiblings() { return siblings; }
    public MutableComponent withStyle(UnaryOperator<Style> change) { return setStyle(change.apply(style)); }
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, fallback, args).setStyle(style);
        c.siblings.addAll(siblings);
        return c;
    }
    public String getString() {
        StringBuilder b = new StringBuilder(contents());
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }
    // Translated per Language; args become strings, %d is read as %s.
    private String contents() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        // With no args the pattern comes back as is, so %% stays doubled, whereas Minecraft shows
        // a single %.
        if (args.length == 0) return pattern;
        Object[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            // Minecraft fills in no %d: on such a pattern it shows the whole pattern unformatted.
            return String.format(pattern.replaceAll("%(\\d+\\$)?d", "%$1s"), strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
