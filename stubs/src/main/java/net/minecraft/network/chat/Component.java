// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends Message, FormattedText {
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent copy();
    default FormattedCharSequence getVisualOrderText() { return new FormattedCharSequence(getString()); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, null, args); }
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }

    /** Chat JSON: text or translate/fallback/with, colour and format flags, extra. */
    class Serializer {
        public static String toJson(Component c, HolderLookup.Provider registries) { return tree(c).toString(); }
        private static JsonElement tree(Object arg) {
            if (!(arg instanceof MutableComponent m)) return arg instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(arg));
            JsonObject o = new JsonObject();
            if (m.key == null) o.addProperty("text", m.text);
            else {
                o.addProperty("translate", m.key);
                if (m.fallback != null) o.addProperty("fallback", m.fallback);
                if (m.args.length > 0) o.add("with", array(List.of(m.args)));
            }
            Style s = m.getStyle();
            // Click events are left out of the JSON although Style keeps them, while Minecraft
            // also writes click and hover events.
            if (s.color != null) o.addProperty("color", s.color.serialize());
            if (s.bold != null) o.addProperty("bold", s.bold);
            if (s.italic != null) o.addProperty("italic", s.italic);
            if (s.underlined != null) o.addProperty("underlined", s.underlined);
            if (!m.getSiblings().isEmpty()) o.add("extra", array(m.getSiblings()));
            return o;
        }
        private static JsonArray array(List<?> items) {
            JsonArray a = new JsonArray();
            items.forEach(x -> a.add(tree(x)));
            return a;
        }
    }
}
