// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockBehaviour: only what the mods and host call.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public boolean hasCollision = true, liquid, requiresTool;
        public static Properties of() { return new Properties(); }
        /**
         * Map colour, instrument, strength and sound are dropped; only collision, liquid and the
         * tool rule are kept.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties instrument(NoteBlockInstrument instrument) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties liquid() { liquid = true; return noCollission(); }
    }
}
