// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer: levels, players, commands and the tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path runDir;
    private final List<ResourceLocation> extraDimensions;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private Commands commands;
    private int tickCount;

    public MinecraftServer(Path runDir, List<ResourceLocation> extraDimensions) { this.runDir = runDir; this.extraDimensions = extraDimensions; }

    // Extra dimensions are overworld-like.
    public void start() {
        ConfigTracker.loadServerConfigs(runDir.resolve("serverconfig"));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, type(BuiltinDimensionTypes.OVERWORLD)));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, type(BuiltinDimensionTypes.NETHER)));
        levels.put(Level.END, new ServerLevel(this, Level.END, type(BuiltinDimensionTypes.END)));
        for (ResourceLocation id : extraDimensions) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            levels.put(key, new ServerLevel(this, key, type(BuiltinDimensionTypes.OVERWORLD)));
        }
        levels.values().forEach(ServerLevel::load);
        commands = new Commands(new CommandBuildContext());
    }

    /** As the game stops: every player logs out (and is saved), then each level saves. */
    public void stopServer() {
        List.copyOf(playerList.getPlayers()).forEach(playerList::logout);
        levels.values().forEach(ServerLevel::save);
    }

    private static DimensionType type(ResourceKey<DimensionType> key) { return BuiltinDimensionTypes.TYPES.get(key); }
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        // Only ServerTickEvent.Post is posted; NeoForge's server also posts ServerTickEvent.Pre
        // before the levels tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public int getTickCount() { return tickCount; }
    public Path getServerDirectory() { return runDir; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
}
