// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundEvents: the sounds used, registered as minecraft:<id>.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport"),
            WOOD_BREAK = register("block.wood.break"), VILLAGER_NO = register("entity.villager.no"),
            EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    /**
     * These are direct holders, not the registry references Minecraft uses.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_HAT = Holder.direct(register("block.note_block.hat")),
            UI_BUTTON_CLICK = Holder.direct(register("ui.button.click"));

    private static SoundEvent register(String id) {
        ResourceLocation loc = ResourceLocation.withDefaultNamespace(id);
        return BuiltInRegistries.SOUND_EVENT.register(loc, new SoundEvent(loc));
    }
}
