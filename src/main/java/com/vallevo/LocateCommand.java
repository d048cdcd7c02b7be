/*
 * Registers /vallevo locate for sources with game-master permission and scans a square of chunks
 * centred on the source's chunk for either cog ore block. Each match updates the total, a
 * per-chunk tally, the lowest and highest Y, a histogram in 16-block height bands, and the nearest
 * block by squared distance. The results go out as four chat lines, or as one failure message when
 * nothing is found. The command returns the ore count, so a scan with no ore returns 0.
 */
package com.vallevo;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/**
 * /vallevo locate [radius] scans the chunk grid around the command source and reports the
 * Cog Ore count, the nearest block and a per-height breakdown.
 */
public final class LocateCommand {
    /**
     * A default of 4 scans a 9 × 9 grid of 81 chunks.
     */
    private static final int DEFAULT_RADIUS = 4;
    /**
     * Enforced by the argument type; at 16 the grid is 33 × 33, or 1089 chunks, and a radius of 0
     * scans only the source's chunk.
     */
    private static final int MAX_RADIUS = 16;
    /** Y-band size for the vertical histogram (chunk-section height). */
    private static final int BAND = 16;

    private LocateCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Running without a radius uses DEFAULT_RADIUS; the optional argument accepts values from
        // 0 to MAX_RADIUS.
        dispatcher.register(Commands.literal("vallevo")
                .requires(stack -> stack.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("locate")
                        .executes(ctx -> locate(ctx.getSource(), DEFAULT_RADIUS))
                        .then(Commands.argument("radius", IntegerArgumentType.integer(0, MAX_RADIUS))
                                .executes(ctx -> locate(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "radius"))))));
    }

    private static boolean isOre(BlockState state) {
        // Both the stone and the deepslate variants count as ore.
        return state.is(ValleVo.COG_ORE.get()) || state.is(ValleVo.DEEPSLATE_COG_ORE.get());
    }

    private static int locate(CommandSourceStack source, int radius) {
        ServerLevel level = source.getLevel();
        BlockPos origin = BlockPos.containing(source.getPosition());
        ChunkPos center = new ChunkPos(origin);
        int minY = level.getMinBuildHeight();
        // The division rounds up, so a world height that is not a multiple of 16 still gets a
        // final partial band; a height of 384 gives 24 bands.
        int[] byBand = new int[(level.getHeight() + BAND - 1) / BAND];

        BlockPos nearest = null;
        // Starts at the maximum value so the first ore found always becomes the nearest.
        double nearestDist = Double.MAX_VALUE;
        int totalOre = 0;
        int scannedChunks = 0;
        int chunksWithOre = 0;
        // Sentinels that are overwritten by the first ore; they are printed only when at least one
        // ore exists.
        int lowestY = Integer.MAX_VALUE;
        int highestY = Integer.MIN_VALUE;

        for (int cx = center.x - radius; cx <= center.x + radius; cx++) {
            for (int cz = center.z - radius; cz <= center.z + radius; cz++) {
                // Fetches each chunk in full from the server level, one per grid cell.
                LevelChunk chunk = level.getChunk(cx, cz);
                scannedChunks++;
                int chunkOre = 0;
                LevelChunkSection[] sections = chunk.getSections();
                for (int s = 0; s < sections.length; s++) {
                    LevelChunkSection section = sections[s];
                    // Skips sections that hold only air and sections whose palette cannot contain
                    // ore, so most sections are never walked block by block.
                    if (section.hasOnlyAir() || !section.maybeHas(LocateCommand::isOre)) {
                        continue;
                    }
                    // Converts the section index into a world Y: with a lowest section of -4,
                    // index 0 gives section -4 and a base Y of -64.
                    int sectionBaseY = SectionPos.sectionToBlockCoord(chunk.getSectionYFromSectionIndex(s));
                    for (int y = 0; y < 16; y++) {
                        for (int z = 0; z < 16; z++) {
                            for (int x = 0; x < 16; x++) {
                                if (!isOre(section.getBlockState(x, y, z))) {
                                    continue;
                                }
                                BlockPos pos = new BlockPos(
                                        chunk.getPos().getMinBlockX() + x, sectionBaseY + y,
                                        chunk.getPos().getMinBlockZ() + z);
                                chunkOre++;
                                // Bands count from the world's minimum Y: with minY -64, Y 10
                                // falls into band (10 + 64) / 16 = 4.
                                byBand[(pos.getY() - minY) / BAND]++;
                                lowestY = Math.min(lowestY, pos.getY());
                                highestY = Math.max(highestY, pos.getY());
                                double dist = pos.distSqr(origin);
                                // The comparison is strict, so on a tie the ore found first is
                                // kept.
                                if (dist < nearestDist) {
                                    nearestDist = dist;
                                    nearest = pos;
                                }
                            }
                        }
                    }
                }
                totalOre += chunkOre;
                if (chunkOre > 0) {
                    chunksWithOre++;
                }
            }
        }

        int gridSize = radius * 2 + 1;
        // nearest stays null exactly when no ore was found, which also leaves the histogram empty.
        if (nearest == null) {
            source.sendFailure(Component.literal("No Cog Ore in the " + gridSize + "x" + gridSize
                    + " chunks around you. Only chunks generated after Cog Ore was installed contain it."));
            return 0;
        }

        // The counters are reassigned in the loops, so they are copied into unchanging locals that
        // the message lambdas can capture.
        int oreCount = totalOre;
        int chunkCount = scannedChunks;
        int oreChunkCount = chunksWithOre;
        int minOreY = lowestY;
        int maxOreY = highestY;
        source.sendSuccess(() -> Component.literal("Cog Ore scan: " + gridSize + "x" + gridSize + " chunks")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        // The average is taken over all scanned chunks, not only those with ore: 45 blocks across
        // 81 chunks prints 0.56.
        source.sendSuccess(() -> Component.literal(String.format(
                "%d blocks in %d/%d chunks (%.2f per chunk), Y %d to %d",
                oreCount, oreChunkCount, chunkCount, (double) oreCount / chunkCount, minOreY, maxOreY)), false);

        String tpCommand = "/tp @s " + nearest.getX() + " " + nearest.getY() + " " + nearest.getZ();
        // Clicking suggests the teleport command rather than running it; the hover text
        // warns about suffocating inside the ore.
        Component coords = Component.literal("[" + nearest.getX() + ", " + nearest.getY() + ", " + nearest.getZ() + "]")
                .withStyle(style -> style.withColor(ChatFormatting.GREEN).withUnderlined(true)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, tpCommand))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.literal("Click to fill in a teleport command "
                                        + "(switch to spectator first so you don't suffocate)"))));
        // Converts the squared distance back to whole blocks: 100 becomes 10.
        int distance = (int) Math.round(Math.sqrt(nearestDist));
        source.sendSuccess(() -> Component.literal("Nearest: ").append(coords)
                .append(" " + distance + " blocks away"), false);

        MutableComponent histogram = Component.literal("By height: ").withStyle(ChatFormatting.GRAY);
        boolean first = true;
        // Empty bands are skipped; first keeps a comma from appearing before the first entry.
        for (int band = 0; band < byBand.length; band++) {
            if (byBand[band] == 0) {
                continue;
            }
            // Band 4 with minY -64 is labelled 0..15.
            int bandMinY = minY + band * BAND;
            histogram.append(Component.literal((first ? "" : ", ") + bandMinY + ".." + (bandMinY + BAND - 1) + ": "
                    + byBand[band]).withStyle(ChatFormatting.WHITE));
            first = false;
        }
        source.sendSuccess(() -> histogram, false);
        // The ore count becomes the command result.
        return oreCount;
    }
}
