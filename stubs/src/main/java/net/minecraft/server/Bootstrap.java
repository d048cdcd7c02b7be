// Stand-in for Minecraft 1.21.1's net.minecraft.server.Bootstrap: only what the mods and host call.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    /** Initialises the vanilla content classes, which register themselves. */
    public static void bootStrap() {
        for (Class<?> c : new Class<?>[] { Blocks.class, Items.class, EntityType.class, MenuType.class, SoundEvents.class, ParticleTypes.class })
            try { Class.forName(c.getName(), true, c.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }
}
