package com.velvora.mixin;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.velvora.TravelCommands;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.commands.TeleportCommand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Puts the teleport menu in front of the stock {@code /teleport} and its {@code /tp} redirect. */
@Mixin(TeleportCommand.class)
public abstract class TeleportCommandMixin {

    /**
     * Both commands pass through here on their way into the dispatcher. {@code /tp} is the one that
     * redirects, and it redirects to the already rebuilt {@code /teleport} node.
     */
    @ModifyArg(method = "register", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/CommandDispatcher;"
            + "register(Lcom/mojang/brigadier/builder/LiteralArgumentBuilder;)Lcom/mojang/brigadier/tree/LiteralCommandNode;"))
    private static LiteralArgumentBuilder<CommandSourceStack> velvora$withMenu(LiteralArgumentBuilder<CommandSourceStack> command) {
        return command.getRedirect() != null ? TravelCommands.tpWithMenu(command) : TravelCommands.teleportWithMenu(command);
    }
}
