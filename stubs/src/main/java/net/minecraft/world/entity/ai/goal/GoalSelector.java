// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.GoalSelector: only what the mods and host call.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoalSelector {
    private final Map<Goal, Integer> goals = new LinkedHashMap<>();

    public void addGoal(int priority, Goal goal) { goals.put(goal, priority); }
}
