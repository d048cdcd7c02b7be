// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal: only what the mods and host call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {}
}
