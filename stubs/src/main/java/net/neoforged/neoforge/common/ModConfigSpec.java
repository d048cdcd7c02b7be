// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: typed values in a TOML file (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) { this.values = values; this.comments = comments; }

    private static CommentedFileConfig open(Path file) { return CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build(); }

    /** Reads the file (missing or invalid values get their defaults), then writes it back. */
    public void load(Path file) {
        this.file = file;
        try (CommentedFileConfig c = open(file)) {
            try { c.load(); } catch (RuntimeException unreadable) { c.clear(); }
            for (ConfigValue<?> v : values) v.load(c.get(v.path));
        }
        save();
    }

    /** Writes every value with its comment; does nothing before the file is loaded. */
    public void save() {
        if (file == null) return;
        try (CommentedFileConfig c = open(file)) {
            for (ConfigValue<?> v : values) c.set(v.path, v.get());
            comments.forEach(c::setComment);
            c.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        private void note(List<String> at) { if (comment != null) comments.put(List.copyOf(at), comment); comment = null; }

        private <V extends ConfigValue<?>> V add(String name, V v) {
            List<String> p = Arrays.asList(name.split("\\."));
            v.path = p;
            note(p);
            values.add(v);
            return v;
        }

        public <T> ConfigValue<T> define(String name, T def) { return define(name, def, o -> o != null && def.getClass().isInstance(o)); }
        public <T> ConfigValue<T> define(String name, T def, Predicate<Object> ok) { return add(name, new ConfigValue<>(def, ok)); }
        public BooleanValue define(String name, boolean def) { return add(name, new BooleanValue(def)); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(name, new IntValue(def, o -> o instanceof Integer i && i >= min && i <= max)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(name, new DoubleValue(def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }
        /**
         * The newElement supplier is ignored here, while NeoForge keeps it to make the entry that
         * its config screen adds to the list.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Supplier<T> newElement, Predicate<Object> ok) { return list(name, def, ok); }

        // A list that fails the check keeps the entries the element check accepts; the default only when none is left.
        private <T> ConfigValue<List<? extends T>> list(String name, List<? extends T> def, Predicate<Object> ok) {
            Predicate<Object> valid = o -> o instanceof List<?> l && l.stream().allMatch(ok);
            return add(name, new ConfigValue<List<? extends T>>(def, valid) {
                @Override void load(Object raw) {
                    List<?> kept = raw instanceof List<?> l ? l.stream().filter(ok).toList() : List.of();
                    super.load(valid.test(raw) || kept.isEmpty() ? raw : kept);
                }
            });
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values, comments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        ModConfigSpec spec;
        private final T def;
        private final Predicate<Object> ok;
        private T value;

        ConfigValue(T def, Predicate<Object> ok) { this.def = def; this.ok = ok; }

        /** The loaded or set value; the default before any file is loaded. */
        @Override public T get() { return value != null ? value : def; }
        /**
         * Held only in memory until save() and accepted even before a file is loaded, whereas
         * NeoForge's set requires a loaded config and writes the value into it.
         */
        public void set(T v) { value = v; }
        public void save() { spec.save(); }

        @SuppressWarnings("unchecked")
        T adapt(Object raw) { return (T) raw; }
        void load(Object raw) { value = raw != null && ok.test(raw) ? adapt(raw) : null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(boolean def) { super(def, o -> o instanceof Boolean); }
        @Override public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(int def, Predicate<Object> ok) { super(def, ok); }
        @Override public int getAsInt() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
        DoubleValue(double def, Predicate<Object> ok) { super(def, ok); }
        @Override public double getAsDouble() { return get(); }
        @Override Double adapt(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
