/*
 * Client-only entry point of the velvora mod. Its constructor subscribes to
 * RegisterMenuScreensEvent on the mod event bus, and the handler registers HomesScreen as the
 * screen factory for HOMES_MENU, so opening that menu on the client shows HomesScreen.
 */
package com.velvora.client;

import com.velvora.HomesMenu;
import com.velvora.VelvoRa;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "velvora", dist = Dist.CLIENT)
public class VelvoRaClient {

    public VelvoRaClient(IEventBus modBus) {
        modBus.addListener(VelvoRaClient::registerScreens);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(VelvoRa.HOMES_MENU.get(),
                (HomesMenu menu, Inventory inv, Component title) -> new HomesScreen(menu, inv, title));
    }
}
