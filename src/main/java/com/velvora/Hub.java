package com.velvora;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

/**
 * The hub: where new players are sent on first join and where respawns without a bed or
 * anchor end up.
 */
public final class Hub {

    private static final Logger LOG = LogUtils.getLogger();
    private static final String VISITED = "HubVisited";

    /**
     * Queued tasks run on the next call to tick(). This is a plain list, so add to it and drain it
     * from the server thread only.
     */
    private static final List<Runnable> NEXT_TICK = new ArrayList<>();

    private Hub() {}

    /** The hub's world, or the overworld when the configured world isn't loaded. */
    public static ServerLevel level(MinecraftServer server) {
        ServerLevel level = Worlds.resolve(server, EssentialsConfig.HUB_WORLD.get());
        // Falls back to the overworld, so callers always get a level, even when the hub world is
        // misconfigured.
        return level != null ? level : server.overworld();
    }

    /** The configured hub position, or the hub world's spawn when none has been set. */
    public static Destination destination(MinecraftServer server) throws Teleports.TeleportException {
        ServerLevel level = level(server);
        if (EssentialsConfig.HUB_POSITION_SET.getAsBoolean()) {
            Vec3 at = new Vec3(EssentialsConfig.HUB_X.get(), EssentialsConfig.HUB_Y.get(), EssentialsConfig.HUB_Z.get());
            return new Destination(level.dimension(), at, EssentialsConfig.HUB_YAW.get().floatValue(),
                    EssentialsConfig.HUB_PITCH.get().floatValue());
        }
        return Worlds.exactSpawn(level);
    }

    /** Set the hub to the player's current position and save the config. */
    static void set(ServerPlayer player) {
        String name = Worlds.nameOf(player.level().dimension());
        // Worlds has no name for this dimension, so store its full resource location instead.
        EssentialsConfig.HUB_WORLD.set(name != null ? name : player.level().dimension().location().toString());
        EssentialsConfig.HUB_X.set(player.getX());
        EssentialsConfig.HUB_Y.set(player.getY());
        EssentialsConfig.HUB_Z.set(player.getZ());
        EssentialsConfig.HUB_YAW.set((double) player.getYRot());
        EssentialsConfig.HUB_PITCH.set((double) player.getXRot());
        EssentialsConfig.HUB_POSITION_SET.set(true);
        // Saved right away so the new hub survives a restart.
        EssentialsConfig.SPEC.save();
    }

    /** Queue work until the current tick is over. */
    static void nextTick(Runnable task) {
        NEXT_TICK.add(task);
    }

    /** Run whatever has been queued. Called from the server tick. */
    static void tick() {
        if (NEXT_TICK.isEmpty()) return;
        // Copy and clear before running. A task that queues another then lands in the next tick
        // and doesn't change the list being iterated.
        List<Runnable> tasks = new ArrayList<>(NEXT_TICK);
        NEXT_TICK.clear();
        tasks.forEach(Runnable::run);
    }

    private static void sendNow(ServerPlayer player) {
        // The player may have left between queueing and now.
        if (player.isRemoved()) return;
        try {
            Destination dest = destination(player.server);
            ServerLevel level = player.server.getLevel(dest.dimension());
            // If the destination world isn't loaded, the player silently stays where they are.
            if (level != null) {
                player.teleportTo(level, dest.pos().x, dest.pos().y, dest.pos().z, dest.yaw(), dest.pitch());
            }
        } catch (Teleports.TeleportException e) {
            LOG.warn("Could not send {} to the hub: {}", player.getGameProfile().getName(), e.getMessage());
        }
    }

    // ---- Events ----

    static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!EssentialsConfig.HUB_FOR_NEW_PLAYERS.getAsBoolean()) return;

        CompoundTag data = WorldRules.data(player);
        // The flag is set before the teleport runs. If the later send fails, the player is not
        // sent again on future logins.
        if (data.getBoolean(VISITED)) return;
        data.putBoolean(VISITED, true);
        // Send them there once they actually load in, not from inside the log-in event.
        nextTick(() -> sendNow(player));
    }

    /** Bed and anchor respawns are left alone, everything else goes to the hub. */
    static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.isEndConquered()) return;                 // coming back from the End
        // Checked before the config flag. Any set respawn point keeps the player out of the hub.
        if (player.getRespawnPosition() != null) return;    // they have a bed or anchor set
        if (!EssentialsConfig.HUB_ON_RESPAWN.getAsBoolean()) return;
        nextTick(() -> sendNow(player));
    }
}
