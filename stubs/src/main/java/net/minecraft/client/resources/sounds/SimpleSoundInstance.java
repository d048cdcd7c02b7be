// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.sounds.SimpleSoundInstance: a sound request.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(Holder<SoundEvent> sound, float pitch) {
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) { return new SimpleSoundInstance(sound, pitch); }
}
