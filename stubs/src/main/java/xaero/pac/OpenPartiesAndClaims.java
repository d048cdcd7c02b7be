// Stand-in for Open Parties and Claims' entry class: a bare @Mod so ModList reports "openpartiesandclaims" loaded.
package xaero.pac;

import net.neoforged.fml.common.Mod;

@Mod("openpartiesandclaims")
public class OpenPartiesAndClaims {}
