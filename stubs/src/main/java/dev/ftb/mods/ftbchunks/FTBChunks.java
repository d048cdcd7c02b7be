// Stand-in for FTB Chunks' entry class: a bare @Mod so ModList reports "ftbchunks" loaded.
package dev.ftb.mods.ftbchunks;

import net.neoforged.fml.common.Mod;

@Mod("ftbchunks")
public class FTBChunks {}
