// Stand-in for Minecraft 1.21.1's net.minecraft.client.sounds.SoundManager: there is no audio here.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {}
}
