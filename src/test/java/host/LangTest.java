/*
 * Scans every Java source under the main source tree for quoted translation keys and looks each
 * one up in its mod's English lang file. It collects every miss, so one failure lists them all
 * together.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/** No raw key shows: every translation key the mods' code names has an English entry. */
class LangTest {

    /**
     * Group 1 is the whole key and group 2 the mod id that picks the lang file; only keys starting
     * with message, label, screen or sign and one of the four ids are counted.
     */
    private static final Pattern KEY = Pattern.compile("\"((?:message|label|screen|sign)\\.(velvora|torrenix|ixleza|vallevo)\\.[a-z_0-9.]+)\"");

    @Test
    void everyKeyInTheCodeHasAnEntry() throws IOException {
        List<String> missing = new ArrayList<>();
        // The path is relative to the test's working directory, three levels up.
        try (Stream<Path> files = Files.walk(Path.of("../../../src/main/java"))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".java")).toList()) {
                Matcher keys = KEY.matcher(Files.readString(file));
                while (keys.find()) {
                    // The lang file is loaded again for each key found.
                    if (!lang(keys.group(2)).has(keys.group(1))) missing.add(keys.group(1));
                }
            }
        }
        assertEquals(List.of(), missing);
    }

    private static JsonObject lang(String mod) throws IOException {
        try (var in = LangTest.class.getResourceAsStream("/assets/" + mod + "/lang/en_us.json")) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }
}
