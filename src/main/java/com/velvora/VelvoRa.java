/*
 * Wires the mod together at construction: registers the server config and the homes menu on the
 * mod bus, and hooks the gameplay handlers onto the NeoForge game bus. The shared server tick then
 * drives the queued and timed work of the hub, borders, teleports and tpa requests, and logout
 * clears a player's pending teleport and outgoing request.
 */
package com.velvora;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entry point. Everything is event driven, so this class only registers things.
 */
@Mod(VelvoRa.MOD_ID)
public class VelvoRa {

    public static final String MOD_ID = "velvora";

    /**
     * The deferred register only adds HOMES_MENU to the game once it is itself registered on the
     * mod bus in the constructor.
     */
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MOD_ID);

    /** Menu type for the homes GUI. */
    public static final DeferredHolder<MenuType<?>, MenuType<HomesMenu>> HOMES_MENU =
            MENUS.register("homes", () -> IMenuTypeExtension.create(HomesMenu::new));

    public VelvoRa(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, EssentialsConfig.SPEC);
        MENUS.register(modBus);

        // Gameplay events go on the game bus, separate from the mod bus used above for
        // registration.
        IEventBus bus = NeoForge.EVENT_BUS;

        // PvP rules run at high priority, combat tagging at lowest, after the other handlers.
        bus.addListener(EventPriority.HIGH, false, LivingIncomingDamageEvent.class, WorldPvp::onIncomingDamage);
        // LOWEST runs after WorldPvp and the other handlers, and the false argument keeps
        // cancelled events from reaching it, so only damage that survives them tags combat.
        bus.addListener(EventPriority.LOWEST, false, LivingIncomingDamageEvent.class, Combat::onDamage);
        bus.addListener(VelvoRa::onServerTick);
        bus.addListener(VelvoRa::onRegisterCommands);
        bus.addListener(VelvoRa::onLogout);

        bus.addListener(WorldRules::onChangedDimension);
        bus.addListener(WorldRules::onLogin);
        bus.addListener(WorldRules::onRespawn);

        bus.addListener(PortalLinks::onPortalSpawn);
        bus.addListener(PortalLinks::onRightClickBlock);

        bus.addListener(Borders::onLogin);
        bus.addListener(Borders::onChangedDimension);
        bus.addListener(Borders::onRespawn);

        bus.addListener(Hub::onLogin);
        bus.addListener(Hub::onRespawn);
    }

    /**
     * Post fires after the rest of the tick; Hub.tick goes first, so hub sends queued during this
     * tick's events run before the other timers advance.
     */
    private static void onServerTick(ServerTickEvent.Post event) {
        Hub.tick();
        Borders.tick(event.getServer());
        Teleports.tick(event.getServer());
        TpaCommands.tick(event.getServer());
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        HomeCommands.register(event.getDispatcher());
        TravelCommands.register(event.getDispatcher());
        TpaCommands.register(event.getDispatcher());
    }

    private static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the pending warmup here frees it at once; Teleports.tick would otherwise only
        // discard it on its next pass.
        if (event.getEntity() instanceof ServerPlayer player) {
            Teleports.cancel(player);
            TpaCommands.cancelOutgoing(player);
        }
    }
}
