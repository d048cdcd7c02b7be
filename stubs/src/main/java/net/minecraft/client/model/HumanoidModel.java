// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.HumanoidModel: a simple walk and crouch.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head"); hat = root.getChild("hat"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }

    /** Player-skin sized parts; `player` adds the overlays (jacket, sleeves, pants). */
    public static MeshDefinition createMesh(boolean player, float armWidth) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.getRoot();
        CubeListBuilder head = CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8), leg = CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4);
        r.addOrReplaceChild("head", head, PartPose.ZERO);
        // The hat reuses the head's box without inflation; Minecraft grows the hat by half a
        // pixel.
        r.addOrReplaceChild("hat", head, PartPose.ZERO);
        String[][] names = {{"body", "right_arm", "left_arm", "right_leg", "left_leg"}, {"jacket", "right_sleeve", "left_sleeve", "right_pants", "left_pants"}};
        for (int i = 0; i < (player ? 2 : 1); i++) {
            String[] n = names[i];
            // Overlay parts get the same boxes as the base parts, without Minecraft's
            // quarter-pixel inflation of jacket, sleeves and pants.
            r.addOrReplaceChild(n[0], CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
            r.addOrReplaceChild(n[1], CubeListBuilder.create().addBox(1 - armWidth, -2, -2, armWidth, 12, 4), PartPose.offset(-5, 2, 0));
            r.addOrReplaceChild(n[2], CubeListBuilder.create().addBox(-1, -2, -2, armWidth, 12, 4), PartPose.offset(5, 2, 0));
            r.addOrReplaceChild(n[3], leg, PartPose.offset(-1.9f, 12, 0));
            r.addOrReplaceChild(n[4], leg, PartPose.offset(1.9f, 12, 0));
        }
        return mesh;
    }

    @Override protected Iterable<ModelPart> parts() { return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg); }

    /** Resets the pose, swings arms against legs, leans forward when crouching. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only a simple walk and crouch; Minecraft's version also poses arms for held items,
        // attacks, riding and swimming, and its crouch offsets differ.
        float swing = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount, lift = crouching ? 3 : 0, lean = crouching ? 0.4f : 0;
        for (ModelPart p : List.of(head, body, rightArm, leftArm, rightLeg, leftLeg)) { p.xRot = 0; p.yRot = 0; p.zRot = 0; }
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        head.y = body.y = lift;
        body.xRot = lean;
        rightArm.y = leftArm.y = 2 + lift;
        rightArm.xRot = swing + lean;
        leftArm.xRot = lean - swing;
        rightLeg.xRot = -1.4f * swing;
        leftLeg.xRot = 1.4f * swing;
        rightLeg.z = leftLeg.z = lift * 4 / 3;
        hat.copyFrom(head);
    }
}
