// Stand-in for NeoForge's net.neoforged.api.distmarker.Dist: only what the mods and host call.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
