// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.NetherPortalBlock: only what the mods and host call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/** The targets of velvora's NetherPortalBlockMixin, with the signatures the game gives them. */
public class NetherPortalBlock extends Block {
    public NetherPortalBlock(Properties properties) { super(properties); }

    /** From the nether to the overworld, from anywhere else to the nether; null when that level isn't loaded. */
    public DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        ResourceKey<Level> to = level.dimension().equals(Level.NETHER) ? Level.OVERWORLD : Level.NETHER;
        ServerLevel toLevel = level.getServer().getLevel(to);
        if (toLevel == null) return null;
        WorldBorder border = toLevel.getWorldBorder();
        double scale = DimensionType.getTeleportationScale(level.dimensionType(), toLevel.dimensionType());
        BlockPos arrivalPos = border.clampToBounds(entity.getX() * scale, entity.getY(), entity.getZ() * scale);
        return getExitPortal(toLevel, entity, pos, arrivalPos, to == Level.NETHER, border);
    }

    /** Arrives at the given position: the host searches for no exit portal and builds none. */
    private DimensionTransition getExitPortal(ServerLevel toLevel, Entity entity, BlockPos pos, BlockPos arrivalPos,
                                              boolean toNether, WorldBorder worldBorder) {
        return new DimensionTransition(toLevel, Vec3.atBottomCenterOf(arrivalPos));
    }
}
