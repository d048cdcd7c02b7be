// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelLayers: the built-in player layers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the four player layers exist here, unlike Minecraft, which lists every entity's.
 */
public class ModelLayers {
    public static final ModelLayerLocation PLAYER = of("player", "main"), PLAYER_SLIM = of("player_slim", "main"),
            PLAYER_INNER_ARMOR = of("player", "inner_armor"), PLAYER_OUTER_ARMOR = of("player", "outer_armor");
    private static ModelLayerLocation of(String model, String layer) { return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", model), layer); }
}
