package com.velvora;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/** {@code /home}: opens the homes menu, where homes are saved, used and deleted. */
public final class HomeCommands {
    private HomeCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("home")
                .requires(CommandSourceStack::isPlayer)
                .executes(context -> {
                    HomesMenu.open(context.getSource().getPlayerOrException());
                    return 1;
                }));
    }
}
