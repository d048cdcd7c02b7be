// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.MapColor: only what the mods and host call.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor(0x707070), DEEPSLATE = new MapColor(0x646464);
    private MapColor(int col) {}
}
