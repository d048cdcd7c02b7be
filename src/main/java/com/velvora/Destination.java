package com.velvora;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Where a teleport lands: a world, a position in it and the facing on arrival. */
public record Destination(ResourceKey<Level> dimension, Vec3 pos, float yaw, float pitch) {

    /** Where the player stands now, facing as they face. */
    public static Destination of(ServerPlayer player) {
        return new Destination(player.level().dimension(), player.position(), player.getYRot(), player.getXRot());
    }

    /** Standing in the middle of {@code feet}, the block the feet fill, on the top of the block below it. */
    public static Destination standingOn(ResourceKey<Level> dimension, BlockPos feet) {
        return new Destination(dimension, Vec3.atBottomCenterOf(feet), 0.0f, 0.0f);
    }

    /** For example "12.5, 64.0, -3.5 in Overworld". */
    public Component describe() {
        return Component.translatable("message.velvora.destination", coordinate(pos.x), coordinate(pos.y),
                coordinate(pos.z), Worlds.displayName(dimension));
    }

    private static String coordinate(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
