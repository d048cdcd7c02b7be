// Stand-in for NeoForge 1.21.1's net.neoforged.neoforge.fluids.FluidType: only what the mods and host call.
package net.neoforged.neoforge.fluids;

public class FluidType {}
