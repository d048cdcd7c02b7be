/*
 * Checks PortalLinks.netherPortalTarget against the NETHER_LINKS config, and calls
 * NetherPortalBlockMixin's handler directly through TestHost.handler with a hand-made callback. It
 * also posts portal-spawn and right-click events on the NeoForge bus to check that a world in
 * PORTALS_DISABLED refuses portals and ender eyes. Every config change is undone so the default
 * overworld=nether link holds for other tests.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvora.mixin.NetherPortalBlockMixin;

import host.TestHost;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Nether portal links between configured worlds; portals and ender eyes refused in disabled worlds. */
class PortalLinksTest {

    private static final ServerLevel OVERWORLD = TestHost.level("minecraft:overworld");
    private static final ServerLevel NETHER = TestHost.level("minecraft:the_nether");
    private static final ServerLevel END = TestHost.level("minecraft:the_end");
    private static final ServerLevel CREATIVE = TestHost.level("minecraft:creative");

    @Test
    void linksLeadBothWaysBetweenLoadedConfiguredWorlds() {
        // With the default link, overworld and nether lead to each other.
        assertSame(NETHER, PortalLinks.netherPortalTarget(OVERWORLD));
        assertSame(OVERWORLD, PortalLinks.netherPortalTarget(NETHER));
        // "a=b=c" has three parts, and two entries name an unloaded world. Only creative=end links
        // both ways, even though an earlier creative entry names the missing world. Because the
        // list replaces the default, overworld and nether now have no target.
        EssentialsConfig.NETHER_LINKS.set(List.of("a=b=c", "minecraft:creative=minecraft:missing",
                "nether=minecraft:missing", "minecraft:creative=end"));
        try {
            assertSame(END, PortalLinks.netherPortalTarget(CREATIVE));
            assertSame(CREATIVE, PortalLinks.netherPortalTarget(END));
            assertNull(PortalLinks.netherPortalTarget(NETHER));
            assertNull(PortalLinks.netherPortalTarget(OVERWORLD));
        } finally {
            EssentialsConfig.NETHER_LINKS.set(List.of("overworld=nether"));
        }
    }

    private static CallbackInfoReturnable<?> destination(ServerLevel level) {
        // A cancellable callback starts neither cancelled nor holding a return value, so the
        // handler's effect can be read off it afterwards.
        var cir = new CallbackInfoReturnable<>("getPortalDestination", true);
        // Runs the handler on an anonymous mixin instance for a text display entity at (0, 64, 0)
        // in the given level.
        TestHost.handler(NetherPortalBlockMixin.class, new NetherPortalBlockMixin() {}, level,
                EntityType.TEXT_DISPLAY.create(level), new BlockPos(0, 64, 0), cir);
        return cir;
    }

    @Test
    void portalMixinLeadsNowhereWhenDisabledAndSearchesTheLinkedWorld() {
        EssentialsConfig.PORTALS_DISABLED.set(List.of("end"));
        var disabled = destination(END);
        EssentialsConfig.PORTALS_DISABLED.set(List.of());
        // In a disabled world the handler cancels with a null destination, so the portal leads
        // nowhere.
        assertTrue(disabled.isCancelled() && disabled.getReturnValue() == null);
        // Creative has no link under the restored config, so the handler leaves the call to the
        // game.
        assertFalse(destination(CREATIVE).isCancelled());
        // The exit-portal search is the game's private method, which the mixin shadows.
        assertInstanceOf(AssertionError.class, assertThrows(IllegalStateException.class, () -> destination(OVERWORLD)).getCause());
    }

    private static boolean rightClick(ServerPlayer player, BlockPos pos) {
        // Returns whether a main-hand right-click on the block's top face was cancelled.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                Direction.UP)).isCanceled();
    }

    @Test
    void portalsAndEnderEyesRefusedInDisabledWorlds() {
        EssentialsConfig.PORTALS_DISABLED.set(List.of("end"));
        ServerPlayer player = TestHost.login("portalPlayer", false);
        BlockPos frame = new BlockPos(3, 64, 3);
        try {
            // A disabled world refuses to spawn a portal, while the overworld still allows one.
            assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(END, frame,
                    Blocks.OBSIDIAN.defaultBlockState())).isCanceled());
            assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(OVERWORLD, frame,
                    Blocks.OBSIDIAN.defaultBlockState())).isCanceled());

            player.getInventory().setItem(0, new ItemStack(Items.ENDER_EYE));
            player.teleportTo(END, 0.5, 64, 0.5, 0, 0);
            END.setBlockAndUpdate(frame, Blocks.END_PORTAL_FRAME.defaultBlockState());
            // Clicking the air above the frame is allowed. Clicking the frame with an ender eye is
            // refused with a message, and doing so with a compass is allowed.
            assertFalse(rightClick(player, frame.above()));
            assertTrue(rightClick(player, frame));
            assertEquals(List.of("Portals don't work in End."), TestHost.messages(player));
            player.getInventory().setItem(0, new ItemStack(Items.COMPASS));
            assertFalse(rightClick(player, frame));
        } finally {
            EssentialsConfig.PORTALS_DISABLED.set(List.of());
            END.setBlockAndUpdate(frame, Blocks.AIR.defaultBlockState());
            TestHost.SERVER.getPlayerList().logout(player);
        }
    }
}
