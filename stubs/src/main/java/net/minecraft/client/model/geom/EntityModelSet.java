// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.EntityModelSet: bakes registered or built-in layers.
package net.minecraft.client.model.geom;

import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        Supplier<LayerDefinition> s = EntityRenderersEvent.LAYERS.get(layer);
        boolean slim = layer.equals(ModelLayers.PLAYER_SLIM);
        // Builds the player and player armor layers here when none is registered; any other
        // unregistered layer throws, as in Minecraft.
        LayerDefinition d = s != null ? s.get()
                : slim || layer.equals(ModelLayers.PLAYER) ? LayerDefinition.create(HumanoidModel.createMesh(true, slim ? 3 : 4), 64, 64)
                : layer.equals(ModelLayers.PLAYER_INNER_ARMOR) || layer.equals(ModelLayers.PLAYER_OUTER_ARMOR) ? LayerDefinition.create(HumanoidModel.createMesh(false, 4), 64, 32)
                : null;
        if (d == null) throw new IllegalArgumentException("No model for layer " + layer);
        return d.bakeRoot();
    }
}
