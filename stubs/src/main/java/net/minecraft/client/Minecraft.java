// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: the one client of this JVM, bridged to the server menus.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The player whose screen is shown (one JVM plays both sides and every client); each player keeps their own screen. */
    public ServerPlayer player;
    public Screen screen;
    private final Map<ServerPlayer, Screen> screens = new HashMap<>();
    /** GUI-scaled window size, set by the host. */
    public int width = 640, height = 360;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    public final EntityModelSet modelSet = new EntityModelSet();
    public final ModelManager modelManager = new ModelManager();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(this);

    public static Minecraft getInstance() { return INSTANCE; }
    public SkinManager getSkinManager() { return new SkinManager(); }
    public SoundManager getSoundManager() { return new SoundManager(); }
    public void setScreen(Screen s) { screen = s; screens.put(player, s); if (s != null) s.init(this, width, height); }
    /** Plays as this player's client from now on: their own screen is shown. */
    public void playAs(ServerPlayer p) { player = p; screen = screens.get(p); }
    /** The server closed this player's menu, so their client closes its screen. */
    public void closeScreenOf(ServerPlayer p) { screens.remove(p); if (p == player) screen = null; }

    /** Builds the client menu from the extra data and shows its screen (called by ServerPlayer.openMenu). */
    public void openScreenFor(ServerPlayer p, MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf buf) {
        playAs(p);
        setScreen(MenuScreens.create(type.create(containerId, p.getInventory(), buf), p.getInventory(), title));
    }
}
