/*
 * Client-only entry point that hooks the scrap shop's client pieces onto the mod event bus. It
 * registers the model layer geometry, the entity renderer that bakes that layer, and the screen
 * opened for the shop menu.
 */
package com.ixleza.client;

import com.ixleza.IxleZa;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "ixleza", dist = Dist.CLIENT)
public class IxleZaClient {

    /**
     * Only listener registration happens here. Each handler runs later, when the bus fires its
     * event, and the renderer can bake its layer only because the layer definition is registered
     * under the same location.
     */
    public IxleZaClient(IEventBus bus) {
        bus.addListener(IxleZaClient::registerLayers);
        bus.addListener(IxleZaClient::registerRenderers);
        bus.addListener(IxleZaClient::registerScreens);
    }

    private static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ScrapShopModel.LAYER, ScrapShopModel::createLayer);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(IxleZa.SCRAP_SHOP.get(), ScrapShopRenderer::new);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(IxleZa.SHOP_MENU.get(), ScrapShopScreen::new);
    }
}
