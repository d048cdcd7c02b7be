// Stand-in for NeoForge's net.neoforged.fml.ModList: the ids ModLoader found.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
    public Set<String> ids() { return ids; }
}
