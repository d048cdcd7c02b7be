/*
 * Client-only entry point that adds two registration listeners to the mod event bus: one binds the
 * portal NPC entity type to PortalNpcRenderer, the other binds the portal menu type to
 * PortalScreen.
 */
package com.torrenix.client;

import com.torrenix.TorreNix;
import com.torrenix.PortalMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Loaded only on the client, so the rendering and screen classes never load on a dedicated server.
 */
@Mod(value = "torrenix", dist = Dist.CLIENT)
public class TorreNixClient {

    public TorreNixClient(IEventBus modBus) {
        modBus.addListener(TorreNixClient::registerRenderers);
        modBus.addListener(TorreNixClient::registerScreens);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(TorreNix.PORTAL_NPC.get(), PortalNpcRenderer::new);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(TorreNix.PORTAL_MENU.get(),
                (PortalMenu menu, Inventory inventory, Component title) -> new PortalScreen(menu, inventory, title));
    }
}
