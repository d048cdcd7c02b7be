// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SoundType: only what the mods and host call.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(), DEEPSLATE = new SoundType();
}
