// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.NoteBlockInstrument: only what the mods and host call.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument { BASEDRUM }
