// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.AttributeSupplier: only what the mods and host call.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }
    public Map<Attribute, Double> values() { return values; }
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        public Builder add(Attribute attribute) { return add(attribute, attribute.getDefaultValue()); }
        public Builder add(Attribute attribute, double value) { values.put(attribute, value); return this; }
        /**
         * A mutable copy here; Minecraft's supplier holds an immutable map.
         */
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
