// Stand-in for NeoForge's BlockEvent: only PortalSpawnEvent, posted before a nether portal lights; cancelled means no portal.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final Level level;

    protected BlockEvent(Level level, BlockPos pos, BlockState state) { this.level = level; }
    public Level getLevel() { return level; }

    public static class PortalSpawnEvent extends BlockEvent implements ICancellableEvent {
        public PortalSpawnEvent(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }
    }
}
