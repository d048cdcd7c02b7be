// Stand-in for Minecraft 1.21.1's net.minecraft.server.players.PlayerList: the online players, offline-mode logins.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    // The ops list: lower-case names with their levels, known before the players join.
    private final Map<String, Integer> ops = new HashMap<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** A player (UUID from the name, as in offline mode) as saved in playerdata, or new at the overworld spawn. */
    public ServerPlayer login(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        CompoundTag saved = NbtIo.read(file(id));
        ServerLevel level = saved == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(saved.getString("Dimension"))));
        if (level == null) level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(id, name));
        player.permissionLevel = ops.getOrDefault(name.toLowerCase(Locale.ROOT), 0);
        SkullBlockEntity.PROFILES.put(name.toLowerCase(Locale.ROOT), player.getGameProfile());
        BlockPos spawn = level.getSharedSpawnPos();
        // New players land on the spawn block's centre; Minecraft may place them elsewhere within
        // the spawn radius.
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
        if (saved != null) player.load(saved);
        level.addFreshEntity(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removePlayerImmediately(player);
        players.remove(player);
        NbtIo.write(player.saveWithoutId(new CompoundTag()), file(player.getUUID()));
    }
    private Path file(UUID id) { return server.getServerDirectory().resolve("playerdata/" + id + ".dat"); }
    /**
     * Unlike Minecraft, which writes ops.json and updates an online player's permissions at once,
     * this only records the level, read at that player's next login.
     */
    public void op(String name, int level) { ops.put(name.toLowerCase(Locale.ROOT), level); }
}
