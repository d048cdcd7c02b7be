// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelPart: posed cubes in 1/16 block units.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {}
    public float x, y, z, xRot, yRot, zRot;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }
    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
    public void loadPose(PartPose p) { x = p.x(); y = p.y(); z = p.z(); xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot(); }
    public void copyFrom(ModelPart o) { x = o.x; y = o.y; z = o.z; xRot = o.xRot; yRot = o.yRot; zRot = o.zRot; }

    /**
     * Ignores light and overlay and sends no UVs, normals or colour, unlike Minecraft, which emits
     * textured, lit quads for each cube face.
     */
    public void render(PoseStack pose, VertexConsumer out, int light, int overlay) {
        pose.pushPose();
        pose.translate(x / 16, y / 16, z / 16);
        pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        // Each cube goes out as its 8 corners in the posed space.
        for (Cube c : cubes)
            for (int i = 0; i < 8; i++) {
                Vector3f v = pose.last().pose().transformPosition(new Vector3f((i & 1) == 0 ? c.minX : c.maxX, (i & 2) == 0 ? c.minY : c.maxY, (i & 4) == 0 ? c.minZ : c.maxZ).div(16));
                out.addVertex(v.x, v.y, v.z);
            }
        for (ModelPart child : children.values()) child.render(pose, out, light, overlay);
        pose.popPose();
    }
}
