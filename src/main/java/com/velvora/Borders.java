package com.velvora;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Per-world borders from {@link EssentialsConfig#BORDERS}. The client only knows the border of the
 * world it was last told about, so it is sent again whenever a player arrives in a world.
 */
public final class Borders {

    /** Players to send their world's border to on the next server tick. */
    private static final List<ServerPlayer> PENDING = new ArrayList<>();

    private Borders() {}

    /**
     * Entries read "world=size" or "world=size,centerX,centerZ". Malformed entries and worlds that
     * aren't loaded are skipped; unlisted worlds keep the border they have.
     */
    static void apply(MinecraftServer server) {
        for (String entry : EssentialsConfig.BORDERS.get()) {
            String[] parts = entry.split("=");
            ServerLevel level = parts.length == 2 ? Worlds.resolve(server, parts[0]) : null;
            if (level == null) continue;
            String[] values = parts[1].split(",");
            try {
                double size = Double.parseDouble(values[0].trim());
                WorldBorder border = level.getWorldBorder();
                if (values.length == 3) {
                    double x = Double.parseDouble(values[1].trim());
                    double z = Double.parseDouble(values[2].trim());
                    if (border.getCenterX() != x || border.getCenterZ() != z) border.setCenter(x, z);
                }
                // Only changed sizes are set, since setting one restarts the border's resize.
                if (border.getSize() != size) border.setSize(size);
            } catch (NumberFormatException error) {
                // A malformed entry leaves that world's border as it is.
            }
        }
    }

    /** Applies the config, then sends the borders queued since the last tick. */
    static void tick(MinecraftServer server) {
        apply(server);
        if (PENDING.isEmpty()) return;
        List<ServerPlayer> players = new ArrayList<>(PENDING);
        PENDING.clear();
        for (ServerPlayer player : players) {
            // Gone since queueing; a later login queues them again.
            if (player.isRemoved()) continue;
            player.connection.send(new ClientboundInitializeBorderPacket(player.serverLevel().getWorldBorder()));
        }
    }

    private static void queue(PlayerEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && !PENDING.contains(player)) {
            PENDING.add(player);
        }
    }

    static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        queue(event);
    }

    static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        queue(event);
    }

    static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        queue(event);
    }
}
