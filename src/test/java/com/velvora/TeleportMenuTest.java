/*
 * Checks that a bare /teleport or /tp opens a one-row travel menu whose icons start spawn travel
 * or RTP, while command use with arguments stays for ops. COMMANDS is a dispatcher that passes
 * each command builder through TeleportCommandMixin's handler before registering it, and the
 * static block fills it with the game's teleport command. The test then runs commands on it as a
 * normal player and as an op, and restores MENU_ENTRIES and the warmup in finally.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.velvora.mixin.TeleportCommandMixin;

import host.TestHost;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.commands.TeleportCommand;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** A bare /teleport or /tp opens the world menu; its icons start spawn travel or RTP; ops keep the command. */
class TeleportMenuTest {

    /** The stock commands, each passed through TeleportCommandMixin's handler on its way into register. */
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>() {
        @Override
        @SuppressWarnings("unchecked")
        public LiteralCommandNode<CommandSourceStack> register(LiteralArgumentBuilder<CommandSourceStack> command) {
            // The handler returns the builder it was given or a replacement. The unchecked cast
            // puts its result back into the builder type that register expects.
            return super.register((LiteralArgumentBuilder<CommandSourceStack>) TestHost.handler(TeleportCommandMixin.class, null, command));
        }
    };

    static {
        TeleportCommand.register(COMMANDS);
    }

    private static TravelMenu open(ServerPlayer player, String command) throws CommandSyntaxException {
        // A bare command returns 1 and leaves the player in a TravelMenu of type GENERIC_9x1.
        assertEquals(1, COMMANDS.execute(command, player.createCommandSourceStack()));
        TravelMenu menu = assertInstanceOf(TravelMenu.class, player.containerMenu);
        assertSame(MenuType.GENERIC_9x1, menu.getType());
        return menu;
    }

    @Test
    void bareTeleportOpensMenuWhoseIconsTravel() throws CommandSyntaxException {
        ServerPlayer player = TestHost.login("menuUser", false);
        ServerPlayer op = TestHost.login("menuOp", true);
        List<? extends String> entries = EssentialsConfig.MENU_ENTRIES.get();
        // Each entry is world=action=item. Alongside "nowhere", the icons end up in container
        // slots 3 and 5.
        EssentialsConfig.MENU_ENTRIES.set(List.of("nether=spawn=minecraft:map", "nowhere", "end=rtp=minecraft:compass"));
        // With no warmup the player still moves only on the next tick, so the player is in the
        // overworld right after the click.
        EssentialsConfig.WARMUP_SECONDS.set(0);
        try {
            TravelMenu menu = open(player, "teleport");
            ItemStack nether = menu.getContainer().getItem(3), end = menu.getContainer().getItem(5);
            assertEquals(List.of(Items.MAP, "Nether", Items.COMPASS, "End"),
                    List.of(nether.getItem(), nether.getHoverName().getString(), end.getItem(), end.getHoverName().getString()));
            menu.clicked(3, 0, ClickType.PICKUP, player);
            assertSame(TestHost.level("minecraft:overworld"), player.level());
            TestHost.tick(1);
            assertSame(TestHost.level("minecraft:the_nether"), player.level());
            // After travelling, the menu is closed and the player's own inventory menu is current
            // again.
            assertSame(player.inventoryMenu, player.containerMenu);

            open(player, "tp").clicked(5, 0, ClickType.PICKUP, player);
            TestHost.tick(1);
            assertSame(TestHost.level("minecraft:the_end"), player.level());

            // A non-op with coordinates gets a syntax error, while an op's full /tp still moves
            // them.
            assertThrows(CommandSyntaxException.class, () -> COMMANDS.execute("tp 10 64 10", player.createCommandSourceStack()));
            COMMANDS.execute("tp menuOp 10 64 10", op.createCommandSourceStack());
            assertEquals(List.of(10.0, 64.0, 10.0), List.of(op.getX(), op.getY(), op.getZ()));
        } finally {
            EssentialsConfig.MENU_ENTRIES.set(entries);
            EssentialsConfig.WARMUP_SECONDS.set(5);
            TestHost.SERVER.getPlayerList().logout(player);
            TestHost.SERVER.getPlayerList().logout(op);
        }
    }
}
