// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: only what the mods and host call.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    // Every chat / action-bar message sent to this player; the host prints and clears them.
    public final List<Component> received = new ArrayList<>();
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("playerGameType", gameMode.getGameModeForPlayer().getName());
        tag.putString("Dimension", level().dimension().location().toString());
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setGameMode(GameType.byName(tag.getString("playerGameType"), GameType.SURVIVAL));
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(server, serverLevel(), this, position(), new net.minecraft.world.phys.Vec2(getXRot(), getYRot()), permissionLevel);
    }

    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.CHANGE_GAME_MODE, type.getId()));
        // Only instabuild and invulnerable change here; Minecraft's GameType also sets mayfly,
        // flying and mayBuild and sends the abilities to the client.
        abilities.instabuild = type == GameType.CREATIVE;
        abilities.invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        return true;
    }

    // Moving to another level takes the player out of the old level's entity list and into the new one's.
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        moveTo(x, y, z, yRot, xRot);
        setYHeadRot(yRot);
        if (from == level) return;
        from.removePlayerImmediately(this);
        setLevel(level);
        level.addFreshEntity(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), level.dimension()));
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }
    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    /**
     * angle, forced and sendMessage are ignored; Minecraft stores the angle and forced flag and
     * can send a "Respawn point set" message.
     */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.OVERWORLD : dimension;
        respawnPosition = pos;
    }

    /**
     * Does nothing here; Minecraft sends the player a sound packet.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}
    @Override public void sendSystemMessage(Component message) { received.add(message); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { received.add(message); }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, null); }

    // Makes the server menu, then lets the client build its own from the extra data.
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(registryAccess());
        if (extraData != null) extraData.accept(buf);
        Minecraft.getInstance().openScreenFor(this, menu.getType(), containerCounter, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // Unlike Minecraft, the old menu's removed is not called and no close packet is sent.
        containerMenu = inventoryMenu;
        Minecraft.getInstance().closeScreenOf(this);
    }

    // The game closes an open menu on the tick its stillValid fails.
    @Override public void tick() {
        super.tick();
        if (!containerMenu.stillValid(this)) closeContainer();
    }
}
