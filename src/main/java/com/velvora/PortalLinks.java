/*
 * Reads portal rules from the config on each call: a list of paired worlds that send Nether
 * portals to each other, and a list of worlds where portals are turned off. The two event handlers
 * act only in server levels on the disabled list, blocking Nether portal lighting there and the
 * filling of End portal frames.
 */
package com.velvora;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Portal overrides: which worlds are linked through the Nether, and the worlds where
 * portals are disabled.
 */
public final class PortalLinks {

    private PortalLinks() {}

    /** The world linked to this one, or {@code null} when no link applies. */
    public static ServerLevel netherPortalTarget(ServerLevel origin) {
        // Entries are tried in config order, and the first one naming origin on either side wins;
        // for an entry "a=b", origin a gets b and origin b gets a. Entries without exactly one
        // "=", or naming a world that isn't loaded, are skipped.
        for (String entry : EssentialsConfig.NETHER_LINKS.get()) {
            String[] parts = entry.split("=");
            if (parts.length != 2) continue;
            ServerLevel overworld = Worlds.resolve(origin.getServer(), parts[0]);
            ServerLevel nether = Worlds.resolve(origin.getServer(), parts[1]);
            if (overworld == null || nether == null) continue;
            if (origin == overworld) return nether;
            if (origin == nether) return overworld;
        }
        return null;
    }

    public static boolean portalsDisabled(ServerLevel level) {
        return Worlds.listed(EssentialsConfig.PORTALS_DISABLED.get(), level.dimension());
    }

    static void onPortalSpawn(BlockEvent.PortalSpawnEvent event) {
        if (event.getLevel() instanceof ServerLevel level && portalsDisabled(level)) {
            event.setCanceled(true);
        }
    }

    /**
     * Only an eye of ender used on an end portal frame is stopped; other right-clicks in a
     * disabled world go through.
     */
    static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!portalsDisabled(level)) return;
        if (!event.getItemStack().is(Items.ENDER_EYE)) return;
        if (!level.getBlockState(event.getPos()).is(Blocks.END_PORTAL_FRAME)) return;

        event.setCanceled(true);
        event.getEntity().displayClientMessage(
                Component.translatableWithFallback("message.velvora.portals_disabled",
                        "Portals don't work in %s.", Worlds.displayName(level.dimension())).withStyle(ChatFormatting.RED),
                true);
    }
}
