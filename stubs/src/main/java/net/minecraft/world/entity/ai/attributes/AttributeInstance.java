// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.AttributeInstance: only what the mods and host call.
package net.minecraft.world.entity.ai.attributes;

// No modifiers here, so the value is the base value.
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) { this.baseValue = baseValue; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
    public double getValue() { return baseValue; }
}
