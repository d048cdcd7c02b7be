// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.Goal: only what the mods and host call.
package net.minecraft.world.entity.ai.goal;

// Goals are only recorded here; they never run.
public abstract class Goal {}
