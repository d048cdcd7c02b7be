// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.builders.LayerDefinition: a mesh and its texture size.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
    public static LayerDefinition create(MeshDefinition mesh, int w, int h) { return new LayerDefinition(mesh, w, h); }
    public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
