// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.BodyRotationControl: only what the mods and host call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
    public BodyRotationControl(Mob mob) {}
    public void clientTick() {}
}
