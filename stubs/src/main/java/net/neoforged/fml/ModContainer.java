// Stand-in for NeoForge's net.neoforged.fml.ModContainer: a mod's id, bus and configs.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus bus;

    public ModContainer(String modId, IEventBus bus) { this.modId = modId; this.bus = bus; }
    public IEventBus getEventBus() { return bus; }
    /**
     * Duplicate file names are kept here; NeoForge throws on them.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { ConfigTracker.INSTANCE.configs.add(new ModConfig(type, spec, modId)); }
}
