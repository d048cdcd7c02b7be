/*
 * Builds the scrap shop's mesh as one layer definition. A body part holds the stacked base,
 * column, shelf and back panel, with two angled side consoles under it, and a separate glow part
 * holds the pieces the renderer draws at full brightness. Box coordinates are in pixels with Y
 * growing downward, so negative Y is higher up, and the renderer flips and lifts the mesh to
 * match.
 */
package com.ixleza.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Layer geometry for the scrap shop entity, built from plain cubes.
 * Texture: 256x128.
 */
public final class ScrapShopModel {

    /**
     * The client entry point registers the layer under this location and the renderer bakes it
     * from the same one; if the two differ, the renderer cannot find its parts.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixleza", "scrap_shop"), "main");

    private ScrapShopModel() {
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Boxes are given as (x, y, z, width, height, depth). The base plate spans y 22 to 24, the
        // lowest point of the model, and the back panel spans y -32 to -16, the highest.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                // base plate, drum, brim, four small studs, column, shelf, back panel
                .texOffs(0, 0).addBox(-17, 22, -9, 34, 2, 18)
                .texOffs(104, 0).addBox(-16, 10, -8, 32, 12, 16)
                .texOffs(0, 28).addBox(-17, 8, -9, 34, 2, 18)
                .texOffs(104, 28).addBox(-13, 7, -7, 3, 1, 3)
                .texOffs(116, 28).addBox(-8, 7, -7, 3, 1, 3)
                .texOffs(128, 28).addBox(5, 7, -7, 3, 1, 3)
                .texOffs(140, 28).addBox(10, 7, -7, 3, 1, 3)
                .texOffs(152, 28).addBox(-4, -12, 3, 8, 20, 6)
                .texOffs(0, 54).addBox(-18, -16, -10, 36, 4, 20)
                .texOffs(112, 54).addBox(-18, -32, 1, 36, 16, 3),
                PartPose.ZERO);

        // Side consoles: mirrored boxes, only the turn-in angle differs.
        body.addOrReplaceChild("screen_left", CubeListBuilder.create()
                        .texOffs(190, 54).addBox(-14, -12, -1, 14, 12, 2),
                PartPose.offsetAndRotation(-1, 5, -1, -0.2094f, 0.3840f, 0));
        // Uses the same offset and pitch as the left console but with negated yaw, and its box
        // starts at x 0 instead of ending there, so the two consoles mirror across x = 0.
        body.addOrReplaceChild("screen_right", CubeListBuilder.create()
                        .texOffs(222, 54).addBox(0, -12, -1, 14, 12, 2),
                PartPose.offsetAndRotation(1, 5, -1, -0.2094f, -0.3840f, 0));

        // Parts rendered at full brightness.
        PartDefinition glow = root.addOrReplaceChild("glow", CubeListBuilder.create()
                        .texOffs(0, 78).addBox(-16, -12, -10, 32, 1, 1),
                PartPose.ZERO);
        // Each display reuses its console's pose exactly and sits inset within it (x -13 to -1
        // inside -14 to 0, y -11 to -1 inside -12 to 0). Its z range of -2 to -1 places the lit
        // face one pixel in front of the console's front face.
        glow.addOrReplaceChild("screen_left_display", CubeListBuilder.create()
                        .texOffs(66, 78).addBox(-13, -11, -2, 12, 10, 1),
                PartPose.offsetAndRotation(-1, 5, -1, -0.2094f, 0.3840f, 0));
        glow.addOrReplaceChild("screen_right_display", CubeListBuilder.create()
                        .texOffs(92, 78).addBox(1, -11, -2, 12, 10, 1),
                PartPose.offsetAndRotation(1, 5, -1, -0.2094f, -0.3840f, 0));

        // The texture size here must match the 256 by 128 image that every texOffs value above
        // indexes into.
        return LayerDefinition.create(mesh, 256, 128);
    }
}
