// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.PlayerModel: the humanoid plus its overlay parts.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * No ear or cloak parts, which Minecraft's player model also has.
     */
    public final ModelPart leftSleeve, rightSleeve, leftPants, rightPants, jacket;
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
        leftSleeve = root.getChild("left_sleeve"); rightSleeve = root.getChild("right_sleeve");
        leftPants = root.getChild("left_pants"); rightPants = root.getChild("right_pants"); jacket = root.getChild("jacket");
    }

    @Override protected Iterable<ModelPart> parts() { return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg, jacket, rightSleeve, leftSleeve, rightPants, leftPants); }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftSleeve.copyFrom(leftArm); rightSleeve.copyFrom(rightArm);
        leftPants.copyFrom(leftLeg); rightPants.copyFrom(rightLeg); jacket.copyFrom(body);
    }
}
