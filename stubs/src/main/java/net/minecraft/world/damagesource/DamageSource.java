// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSource: only what the mods and host call.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

// tags: the damage type tags this source's type is in.
public record DamageSource(DamageType type, Entity getDirectEntity, Entity getEntity, Set<TagKey<DamageType>> tags) {
    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }
}
