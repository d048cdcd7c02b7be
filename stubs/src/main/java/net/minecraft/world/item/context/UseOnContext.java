// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.context.UseOnContext: only what the mods and host call.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The host builds it directly with the clicked block, face and hit point. */
public class UseOnContext {
    private final Level level; private final Player player;
    private final ItemStack stack; private final BlockPos pos; private final Direction face;

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos, Direction face, Vec3 location) {
        this.level = level; this.player = player; this.stack = stack; this.pos = pos; this.face = face;
    }

    public Level getLevel() { return level; }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return stack; }
    public BlockPos getClickedPos() { return pos; }
    public Direction getClickedFace() { return face; }
}
