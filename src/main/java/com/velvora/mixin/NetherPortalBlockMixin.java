/*
 * Hooks the start of NetherPortalBlock.getPortalDestination and consults PortalLinks first: a
 * disabled level cancels with a null destination, a configured target replaces the destination,
 * and otherwise the vanilla method continues unchanged.
 */
package com.velvora.mixin;

import com.velvora.PortalLinks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.portal.DimensionTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Nether portal destinations: when portals are disabled for the level the portal leads nowhere; when a linked
 *  target level is configured, the vanilla exit-portal search runs against that level instead. Otherwise vanilla
 *  behaviour is kept. */
@Mixin(NetherPortalBlock.class)
public abstract class NetherPortalBlockMixin {

    /**
     * Mixin binds this to the target class's private method, so the body is never executed.
     */
    @Shadow
    private DimensionTransition getExitPortal(ServerLevel toLevel, Entity entity, BlockPos pos, BlockPos arrivalPos,
                                              boolean toNether, WorldBorder worldBorder) {
        throw new AssertionError();
    }

    @Inject(method = "getPortalDestination", at = @At("HEAD"), cancellable = true)
    private void velvora$linkedNether(ServerLevel level, Entity entity, BlockPos pos,
                                            CallbackInfoReturnable<DimensionTransition> cir) {
        if (PortalLinks.portalsDisabled(level)) {
            // Setting a return value on the cancellable callback skips the vanilla method, and
            // null means the portal gives no transition.
            cir.setReturnValue(null);
            return;
        }
        ServerLevel target = PortalLinks.netherPortalTarget(level);
        // Returning without setting a value lets vanilla pick the destination.
        if (target == null) return;

        // The exit-portal search mode comes from the target's dimension type, not the source's.
        boolean toNether = target.dimensionTypeRegistration().is(BuiltinDimensionTypes.NETHER);
        WorldBorder worldBorder = target.getWorldBorder();
        // The coordinate scale between the two dimension types is applied to X and Z only; for
        // example, overworld to nether is 1/8, so x = 800 becomes 100. The result is then clamped
        // inside the target's world border.
        double scale = DimensionType.getTeleportationScale(level.dimensionType(), target.dimensionType());
        BlockPos arrivalPos = worldBorder.clampToBounds(entity.getX() * scale, entity.getY(), entity.getZ() * scale);
        cir.setReturnValue(getExitPortal(target, entity, pos, arrivalPos, toNether, worldBorder));
    }
}
