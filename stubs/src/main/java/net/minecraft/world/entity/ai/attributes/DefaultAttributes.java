// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes: only what the mods and host call.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

// Filled by the loader from EntityAttributeCreationEvent.
public class DefaultAttributes {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }
}
