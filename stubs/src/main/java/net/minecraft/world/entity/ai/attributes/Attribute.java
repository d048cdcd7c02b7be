// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attribute: only what the mods and host call.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) { this.defaultValue = defaultValue; }
    public double getDefaultValue() { return defaultValue; }
}
