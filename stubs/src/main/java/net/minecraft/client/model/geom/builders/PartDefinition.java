// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.builders.PartDefinition: a tree of cube lists and poses.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) { this.cubes = cubes; this.pose = pose; }
    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition d = new PartDefinition(List.copyOf(cubes.cubes), pose);
        children.put(name, d);
        return d;
    }
    /**
     * Takes no texture size, unlike Minecraft, whose bake needs the texture width and height for
     * UVs.
     */
    public ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((n, d) -> baked.put(n, d.bake()));
        ModelPart p = new ModelPart(cubes, baked);
        p.loadPose(pose);
        return p;
    }
}
