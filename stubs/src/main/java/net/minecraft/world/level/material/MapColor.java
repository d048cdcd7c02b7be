// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.MapColor: only what the mods and host call.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0), STONE = new MapColor(0x707070), DEEPSLATE = new MapColor(0x646464);
    public final int col;
    private MapColor(int col) { this.col = col; }
}
