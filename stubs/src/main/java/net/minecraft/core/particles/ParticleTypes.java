// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only five particle types exist here; Minecraft registers many more.
 */
public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = register("smoke"), SMALL_FLAME = register("small_flame"),
            WAX_ON = register("wax_on"), HAPPY_VILLAGER = register("happy_villager"), NOTE = register("note");

    private static SimpleParticleType register(String id) {
        return BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace(id), new SimpleParticleType());
    }
}
