// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayerGameMode: only what the mods and host call.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        return true;
    }

    /** The player breaks the block (not in adventure or spectator); outside creative, with the correct tool for it,
     *  its loot drops (here straight into the inventory). */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || gameModeForPlayer == GameType.ADVENTURE || gameModeForPlayer == GameType.SPECTATOR) return false;
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        if (gameModeForPlayer != GameType.CREATIVE && player.hasCorrectToolForDrops(state))
            Block.getDrops(state, level, pos).forEach(player.getInventory()::add);
        return true;
    }
}
