/*
 * Registers an admin-only hubtext command with two branches. The add branch spawns a text display
 * entity at the sender's position. It builds a full NBT compound of display settings, loads it
 * into a newly created entity, then places it and marks it with TAG. The remove branch discards
 * the nearest entity that carries that same TAG. The two branches therefore find each other's
 * entities only through that shared constant.
 */
package com.torrenix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Comparator;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Floating text lines for the hub, placed with {@code /hubtext add <size> <text>}.
 * Each line is a {@link Display.TextDisplay} carrying the {@code torrenix_text}
 * tag so it can't be confused with other display entities.
 * Text supports {@code &} color codes and literal {@code \n} for line breaks.
 */
public final class HubText {

    /**
     * Marker written by add and matched by remove; changing it means displays already placed can
     * no longer be removed with the command.
     */
    private static final String TAG = "torrenix_text";
    /**
     * Half the edge of the search cube used in remove; AABB.ofSize takes full edge lengths, so
     * this value is doubled there.
     */
    private static final double REMOVE_RANGE = 128.0;

    private HubText() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("hubtext")
                .requires(source -> source.hasPermission(TorreNix.ADMIN_PERMISSION_LEVEL))
                .then(Commands.literal("add")
                        .then(Commands.argument("size", FloatArgumentType.floatArg(1.0F, 100.0F))
                                .then(Commands.argument("text", StringArgumentType.greedyString())
                                        .executes(HubText::add)))) // text last so it can contain spaces
                .then(Commands.literal("remove")
                        .executes(HubText::remove)));
    }

    private static int add(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        float size = FloatArgumentType.getFloat(context, "size");
        String message = StringArgumentType.getString(context, "text");

        // create can return null, in which case add returns 0 and spawns nothing.
        Display.TextDisplay display = EntityType.TEXT_DISPLAY.create(source.getLevel());
        if (display == null) {
            return 0;
        }

        CompoundTag tag = new CompoundTag();
        // Example: typing &6Welcome\nto the hub gives a gold first line and a second line; every &
        // is swapped, even one not followed by a code.
        tag.putString("text", Component.Serializer.toJson(
                Component.literal(message.replace("\\n", "\n").replace('&', '§')),
                source.registryAccess()));
        tag.putString("billboard", "vertical");
        tag.putString("alignment", "center");
        tag.putFloat("view_range", 8.0F);
        tag.putInt("background", 0); // fully transparent
        tag.putBoolean("shadow", true);
        // The wrap width is very wide so the text breaks at the inserted newlines rather than
        // wrapping by itself.
        tag.putInt("line_width", 1000);

        // Full sky and block light so the text is not dimmed in dark places.
        CompoundTag light = new CompoundTag();
        light.putInt("sky", 15);
        light.putInt("block", 15);
        tag.put("brightness", light);

        CompoundTag transform = new CompoundTag();
        // (0,0,0,1) is the identity quaternion, so only the scale changes the shape; size 3 makes
        // the text three times as large on every axis.
        transform.put("left_rotation", floats(0.0F, 0.0F, 0.0F, 1.0F));
        transform.put("right_rotation", floats(0.0F, 0.0F, 0.0F, 1.0F));
        transform.put("translation", floats(0.0F, 0.0F, 0.0F));
        transform.put("scale", floats(size, size, size));
        tag.put("transformation", transform);

        display.load(tag);
        Vec3 pos = source.getPosition();
        // The position is set after load, which reads position data from the tag, so the sender's
        // spot is the one that remains.
        display.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
        display.addTag(TAG);
        source.getLevel().addFreshEntity(display);

        // Passing true also broadcasts this feedback to other operators.
        source.sendSuccess(() -> Component.literal("Added hub text here. Remove it with /hubtext remove")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int remove(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        Vec3 pos = source.getPosition();
        // Collects tagged text displays in the cube around the sender and keeps the one with the
        // smallest squared distance, which sorts in the same order as true distance. Because the
        // box is a cube, a display near one of its corners up to about 221 blocks away can still
        // match.
        Display.TextDisplay nearest = source.getLevel().getEntitiesOfClass(
                        Display.TextDisplay.class,
                        AABB.ofSize(pos, REMOVE_RANGE * 2, REMOVE_RANGE * 2, REMOVE_RANGE * 2),
                        display -> display.getTags().contains(TAG))
                .stream()
                .min(Comparator.comparingDouble(display -> display.distanceToSqr(pos)))
                .orElse(null);

        // Returns 0 so the command counts as failed when no tagged display is nearby.
        if (nearest == null) {
            source.sendFailure(Component.literal("No hub text within " + (int) REMOVE_RANGE + " blocks"));
            return 0;
        }

        nearest.discard();
        source.sendSuccess(() -> Component.literal("Removed the nearest hub text")
                .withStyle(ChatFormatting.YELLOW), true);
        return 1;
    }

    /**
     * Packs the floats into an NBT list in argument order, which is the layout the transformation
     * fields expect; calling it with no arguments gives an empty list.
     */
    private static ListTag floats(float... values) {
        ListTag list = new ListTag();
        for (float value : values) {
            list.add(FloatTag.valueOf(value));
        }
        return list;
    }
}
