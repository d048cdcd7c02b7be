// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.GoalSelector: only what the mods and host call.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    public void addGoal(int priority, Goal goal) {}
}
