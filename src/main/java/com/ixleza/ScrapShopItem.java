package com.ixleza;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Places a Scrap Shop on the clicked face of a block, turned to face the player who placed it. */
public class ScrapShopItem extends Item {

    public ScrapShopItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The entity is added on the server only; the client just shows the use.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        ScrapShopEntity shop = IxleZa.SCRAP_SHOP.get().create(level);
        if (shop == null) {
            return InteractionResult.FAIL;
        }
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        Player player = context.getPlayer();
        // Turned around from the player's view, so its front faces them.
        float yaw = player == null ? 0.0f : Mth.wrapDegrees(player.getYRot() + 180.0f);
        shop.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0f);
        level.addFreshEntity(shop);
        if (player == null || !player.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
