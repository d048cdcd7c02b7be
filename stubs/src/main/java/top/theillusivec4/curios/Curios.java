// Stand-in for the Curios API mod's entry class: a bare @Mod so ModList reports "curios" loaded.
package top.theillusivec4.curios;

import net.neoforged.fml.common.Mod;

@Mod("curios")
public class Curios {}
