// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attributes: only what the mods and host call.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute FOLLOW_RANGE = new Attribute("generic.follow_range", 32);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("generic.knockback_resistance", 0);
    public static final Attribute MAX_HEALTH = new Attribute("generic.max_health", 20);
    public static final Attribute MOVEMENT_SPEED = new Attribute("generic.movement_speed", 0.7);
    public static final Attribute SCALE = new Attribute("generic.scale", 1);
}
