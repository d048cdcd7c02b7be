// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: collects the stacks mods add to a tab (see ModLoader.buildTab).
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final boolean hasPermissions;
    public final List<ItemStack> stacks = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab, boolean hasPermissions) { this.tab = tab; this.hasPermissions = hasPermissions; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }
    public boolean hasPermissions() { return hasPermissions; }
    /** DeferredItem is an ItemLike, so this also takes the mods' deferred items. */
    public void accept(ItemLike item) { stacks.add(new ItemStack(item)); }
}
