package com.torrenix.client;

import com.torrenix.PortalNpc;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Player model with scripted NPC poses applied on top of the base animation. The
 * overlay layers are re-synced with the parts the poses touched.
 */
public class NpcPlayerModel extends PlayerModel<PortalNpc> {

    public NpcPlayerModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void setupAnim(PortalNpc npc, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch) {
        // The base animation runs first. The pose methods then overwrite or add to the rotations
        // it set.
        super.setupAnim(npc, limbSwing, limbSwingAmount, ticks, netHeadYaw, headPitch);
        switch (npc.getNpcPose()) {
            case "aim", "cover" -> aim(ticks);
            case "place" -> place(ticks);
            case "build" -> build(ticks);
            case "point" -> point(ticks);
            case "wave" -> wave(ticks);
            default -> {
                return; // no scripted pose - the base animation already keeps the layers synced
            }
        }
        // Keep the overlay layers synced with everything the poses touched.
        this.rightSleeve.copyFrom(this.rightArm);
        this.leftSleeve.copyFrom(this.leftArm);
        this.jacket.copyFrom(this.body);
    }

    private void aim(float ticks) {
        AnimationUtils.animateCrossbowHold(this.rightArm, this.leftArm, this.head, true);
        float m = ticks % 50.0F; // every ~2.5s: lower the gun, re-aim
        if (m < 4.0F) {
            // The dip fades out over 4 ticks of every 50. For example, m = 0 gives 0.35 rad and m
            // = 2 gives 0.175 rad.
            float dip = (4.0F - m) / 4.0F * 0.35F;
            this.rightArm.xRot -= dip;
            this.leftArm.xRot -= dip;
            this.head.xRot -= dip * 0.3F;
            // The head changed after the base animation synced the hat. The sync after the switch
            // covers only sleeves and jacket, so the hat is re-copied here.
            this.hat.copyFrom(this.head);
        }
    }

    private void place(float ticks) {
        float s = Mth.sin(ticks * 0.09F);
        this.rightArm.xRot = -0.95F + s * 0.35F; // working down in front
        this.rightArm.yRot = -0.1F;
        this.leftArm.xRot = -0.55F - s * 0.15F;
        this.leftArm.yRot = 0.15F;
        this.head.xRot = 0.55F; // looking down at the work
        this.hat.copyFrom(this.head);
    }

    private void build(float ticks) {
        this.rightArm.xRot = -1.3F + Mth.sin(ticks * 0.4F) * 0.75F; // swinging arm
        this.rightArm.yRot = -0.15F;
        this.body.yRot = Mth.sin(ticks * 0.4F) * 0.05F;
    }

    private void point(float ticks) {
        // The pointing arm alternates every 60 ticks: the left arm for ticks 0-59 of each 120,
        // then the right arm.
        boolean left = (ticks % 120.0F) < 60.0F;
        // The arm rises over 8 ticks and then holds. For example, 4 ticks into a half-cycle gives
        // 0.725 rad, and from tick 8 on it stays at 1.45 rad.
        float raise = Math.min(1.0F, (ticks % 60.0F) / 8.0F) * 1.45F; // raised a beat, then held
        if (left) {
            this.leftArm.zRot = -raise;
            this.leftArm.xRot = 0.0F;
        } else {
            this.rightArm.zRot = raise;
            this.rightArm.xRot = 0.0F;
        }
    }

    private void wave(float ticks) {
        // The arm is raised for 40 ticks of every 100. The rest of the time the base animation's
        // arm is left untouched.
        float m = ticks % 100.0F;
        if (m < 40.0F) {
            this.rightArm.xRot = -2.9F;
            this.rightArm.zRot = 0.2F + Mth.sin(m * 0.6F) * 0.4F;
        }
    }
}
