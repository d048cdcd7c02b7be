// Stand-in for Minecraft 1.21.1's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Invalid characters throw IllegalArgumentException here, not Minecraft's
 * ResourceLocationException.
 */
public record ResourceLocation(String namespace, String path) {
    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
    }
    public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String s) {
        int i = s.indexOf(':');
        return new ResourceLocation(i > 0 ? s.substring(0, i) : "minecraft", s.substring(i + 1));
    }
    public static ResourceLocation tryParse(String s) {
        try { return parse(s); } catch (IllegalArgumentException e) { return null; }
    }
    /** Reads an id from a command: the characters a location may hold, ':' and '/' among them. */
    public static ResourceLocation read(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        while (r.canRead() && String.valueOf(r.peek()).matches("[a-z0-9_.:/-]")) r.setCursor(r.getCursor() + 1);
        ResourceLocation id = tryParse(r.getString().substring(start, r.getCursor()));
        // Unlike Minecraft, the reader's cursor stays after the bad id instead of going back to
        // its start.
        if (id == null) throw CommandSyntaxException.of("Invalid ID");
        return id;
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
