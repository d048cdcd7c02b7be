/*
 * Mod entry point that queues one entity type and one menu type for registration and attaches both
 * queues to the mod event bus. It also adds an attribute listener on that bus and a command
 * listener on the game bus. The holders stay unresolved until the registry events fire, so get is
 * only called inside later event handlers.
 */
package com.torrenix;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TorreNix.MOD_ID)
public class TorreNix {
    public static final String MOD_ID = "torrenix";
    /**
     * Operator level checked by the hubtext command's requires clause.
     */
    public static final int ADMIN_PERMISSION_LEVEL = 2;

    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MOD_ID);

    /**
     * The hitbox is 0.6 wide and 1.8 tall, and the client tracking range is measured in chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PortalNpc>> PORTAL_NPC =
            ENTITY_TYPES.register("portal_npc", () -> EntityType.Builder.of(PortalNpc::new, MobCategory.MISC)
                    .sized(0.6F, 1.8F)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .build("portal_npc"));
    public static final DeferredHolder<MenuType<?>, MenuType<PortalMenu>> PORTAL_MENU =
            MENUS.register("portal", () -> IMenuTypeExtension.create(PortalMenu::new));

    /**
     * NeoForge passes the mod bus to this constructor; the deferred registers must be attached
     * here, before the registry events fire, or their entries are never created.
     */
    public TorreNix(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
        MENUS.register(modEventBus);
        modEventBus.addListener(TorreNix::registerAttributes);
        NeoForge.EVENT_BUS.addListener(TorreNix::registerCommands);
    }

    private static void registerAttributes(EntityAttributeCreationEvent event) {
        // The entity type gets its attribute set here; this event fires after the registries are
        // filled, so PORTAL_NPC.get can resolve.
        event.put(PORTAL_NPC.get(), PortalNpc.createAttributes().build());
    }

    /**
     * This fires on the game bus each time the command tree is rebuilt, so both commands are added
     * again on every rebuild.
     */
    private static void registerCommands(RegisterCommandsEvent event) {
        NpcCommand.register(event.getDispatcher(), event.getBuildContext());
        HubText.register(event.getDispatcher());
    }
}
