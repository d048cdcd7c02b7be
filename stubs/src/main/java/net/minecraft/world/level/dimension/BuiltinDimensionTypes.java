// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.dimension.BuiltinDimensionTypes: only what the mods and host call.
package net.minecraft.world.level.dimension;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinDimensionTypes {
    public static final ResourceKey<DimensionType> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    /** The vanilla types, for the host to build levels with. */
    public static final Map<ResourceKey<DimensionType>, DimensionType> TYPES = Map.of(
            OVERWORLD, new DimensionType(false, 1, -64, 384, 384),
            NETHER, new DimensionType(true, 8, 0, 256, 128),
            END, new DimensionType(false, 1, 0, 256, 256));

    private static ResourceKey<DimensionType> key(String path) {
        return ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.withDefaultNamespace(path));
    }
}
