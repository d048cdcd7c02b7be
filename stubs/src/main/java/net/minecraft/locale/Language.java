// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language: en_us.json of minecraft and every loaded mod.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.neoforged.fml.ModList;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }
    public String getOrDefault(String key, String fallback) { return strings.getOrDefault(key, fallback); }

    private static Language load() {
        Language language = new Language();
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        namespaces.addAll(ModList.get().ids());
        // An unreadable or malformed file ends loading with an exception here, while Minecraft
        // logs the failure and keeps what it loaded.
        try {
            for (String ns : namespaces)
                for (URL url : Collections.list(Thread.currentThread().getContextClassLoader()
                        .getResources("assets/" + ns + "/lang/en_us.json")))
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(r).getAsJsonObject().entrySet()
                                .forEach(e -> language.strings.put(e.getKey(), e.getValue().getAsString()));
                    }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }
}
