// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks: only what the mods and host call.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Blocks {
    /**
     * Powder snow never collides here, while Minecraft gives it a collision shape that depends on
     * the entity.
     */
    public static final Block AIR = reg("air", open()), STONE = rock("stone"), DEEPSLATE = rock("deepslate"),
            DIRT = plain("dirt"), GRASS_BLOCK = plain("grass_block"), BEDROCK = plain("bedrock"),
            NETHERRACK = rock("netherrack"), END_STONE = rock("end_stone"), OBSIDIAN = rock("obsidian"),
            MAGMA_BLOCK = rock("magma_block"), LAVA = reg("lava", open().liquid()), SWEET_BERRY_BUSH = reg("sweet_berry_bush", open()),
            POWDER_SNOW = reg("powder_snow", open()), WITHER_ROSE = reg("wither_rose", open()),
            CACTUS = shaped("cactus", Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 1, 15 / 16.0)),
            END_PORTAL_FRAME = shaped("end_portal_frame", Shapes.box(0, 0, 0, 1, 13 / 16.0, 1)),
            NETHER_PORTAL = reg("nether_portal", new NetherPortalBlock(open()));

    private static Properties open() { return Properties.of().noCollission(); }
    private static Block plain(String id) { return reg(id, Properties.of()); }
    private static Block rock(String id) { return reg(id, Properties.of().requiresCorrectToolForDrops()); }
    private static Block reg(String id, Properties p) { return reg(id, new Block(p)); }
    private static Block reg(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
    }
    private static Block shaped(String id, VoxelShape shape) {
        Block block = plain(id);
        block.shape = shape;
        return block;
    }
}
