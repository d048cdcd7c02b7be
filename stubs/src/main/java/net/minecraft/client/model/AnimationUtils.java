// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.AnimationUtils: the two-handed aim pose.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    /** Both arms point where the head looks; the supporting arm is turned in across the body. */
    public static void animateCrossbowHold(ModelPart rightArm, ModelPart leftArm, ModelPart head, boolean rightHanded) {
        ModelPart main = rightHanded ? rightArm : leftArm, support = rightHanded ? leftArm : rightArm;
        float side = rightHanded ? 1 : -1;
        main.yRot = head.yRot - 0.3f * side;
        support.yRot = head.yRot + 0.6f * side;
        main.xRot = head.xRot - (float) Math.PI / 2 + 0.1f;
        support.xRot = head.xRot - 1.5f;
    }
}
