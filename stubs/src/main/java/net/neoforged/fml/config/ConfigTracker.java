// Stand-in for NeoForge's net.neoforged.fml.config.ConfigTracker: loads the registered server configs.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    public final List<ModConfig> configs = new ArrayList<>();

    /** Loads each SERVER config from dir/modid-server.toml, fixes missing or invalid values and writes it back. */
    public static void loadServerConfigs(Path dir) {
        try { Files.createDirectories(dir); } catch (IOException e) { throw new UncheckedIOException(e); }
        for (ModConfig c : INSTANCE.configs) if (c.type() == ModConfig.Type.SERVER) c.spec().load(dir.resolve(c.getFileName()));
    }
}
