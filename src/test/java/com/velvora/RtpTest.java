/*
 * Checks random teleport (RTP) through TravelCommands.startRtp with the ring, attempt count and
 * BORDERS settings configured. Landings stay inside the ring and border, on safe ground, in the
 * right world, and away from biomes and claims it refuses. The world border is sent to the player
 * on the tick after they arrive. The player field lets tearDown log out whoever each test logged
 * in and restore the ring defaults.
 */
package com.velvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import host.TestHost;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.border.WorldBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xaero.pac.common.server.api.OpenPACServerAPI;

/**
 * A world's configured border bounds RTP and is sent to players arriving there. RTP lands in the
 * configured ring on safe ground, away from FTB Chunks and OPAC claims.
 */
class RtpTest {

    private ServerPlayer player;

    @AfterEach
    void tearDown() {
        EssentialsConfig.RTP_ATTEMPTS.set(16);
        EssentialsConfig.RTP_MIN_DISTANCE.set(500);
        EssentialsConfig.RTP_MAX_DISTANCE.set(5000);
        TestHost.SERVER.getPlayerList().logout(player);
    }

    /**
     * Raises attempts to 256 so a small ring gets enough tries to find a valid spot.
     */
    private static void ring(int min, int max) {
        EssentialsConfig.RTP_ATTEMPTS.set(256);
        EssentialsConfig.RTP_MIN_DISTANCE.set(min);
        EssentialsConfig.RTP_MAX_DISTANCE.set(max);
    }

    /**
     * Lays the block in a checkerboard at Y 63 across a 41×41 square. z starts on the parity of x,
     * so x 0 covers even z and x 1 or -1 covers odd z, leaving the other half as it was.
     */
    private static void floor(ServerLevel level, Block block) {
        for (int x = -20; x <= 20; x++)
            for (int z = -20 + (x & 1); z <= 20; z += 2) level.setBlockAndUpdate(new BlockPos(x, 63, z), block.defaultBlockState());
    }

    @Test
    void landsInRingInsideBorderOnSafeGroundAndSendsTheBorder() {
        player = TestHost.login("rtpRing", false);
        ServerLevel end = TestHost.level("minecraft:the_end");
        WorldBorder border = end.getWorldBorder();
        double size = border.getSize();
        ring(10, 20);
        // The End border becomes size 60 around x 0, z 30, so it spans z 0 to 60, which is why
        // every landing below has z ≥ 0.
        EssentialsConfig.BORDERS.set(List.of("end=60,0,30", "nether=oops"));
        floor(end, Blocks.MAGMA_BLOCK);
        try {
            // One tick lets the configured border take effect before the sent packets are cleared.
            TestHost.tick(1);
            player.connection.sent.clear();
            for (int i = 0; i < 30; i++) {
                TravelCommands.startRtp(player, end, true);
                BlockPos feet = BlockPos.containing(player.position());
                double distance = Math.hypot(feet.getX(), feet.getZ());
                // Each landing stays inside the 20-block ring edge and stands at Y 64 on top of
                // the floor layer.
                assertTrue(distance >= 8.5 && distance < 20 && feet.getY() == 64 && feet.getZ() >= 0, feet.toString());
                // The feet are always above end stone, never magma, so magma counts as unsafe
                // ground.
                assertTrue(end.getBlockState(feet.below()).is(Blocks.END_STONE), feet.toString());
            }
            // RTP itself sends no border packet, but the next tick sends exactly one for the End's
            // border.
            assertEquals(List.of(), player.connection.sent);
            TestHost.tick(1);
            assertEquals(List.of(new ClientboundInitializeBorderPacket(border)), player.connection.sent);
            assertEquals(60, border.getSize());
        } finally {
            floor(end, Blocks.END_STONE);
            EssentialsConfig.BORDERS.set(List.of());
            // The live border was resized by the config, so its centre and size are put back by
            // hand.
            border.setCenter(0, 0);
            border.setSize(size);
        }
    }

    @Test
    void refusesOceanAndRiver() {
        player = TestHost.login("rtpShore", false);
        ServerLevel level = TestHost.level("minecraft:the_nether");
        ring(0, 8);
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) level.setBiome(x, z, Biome.BIOMES.get(ResourceLocation.parse(z < 4 ? "ocean" : "river")));
        TravelCommands.startRtp(player, level, true);
        assertEquals(List.of("No safe random spot was found. Try again."), TestHost.messages(player));
    }

    /**
     * True when chunk a is within one chunk of (x, z) on both axes, i.e. in the 3×3 chunks around
     * it.
     */
    private static boolean near(ChunkPos a, int x, int z) {
        return Math.abs(a.x - x) <= 1 && Math.abs(a.z - z) <= 1;
    }

    @Test
    void avoidsFtbChunksAndOpenPartiesClaims() {
        player = TestHost.login("rtpClaims", false);
        ServerLevel level = TestHost.level("minecraft:creative");
        ring(0, 40);
        FTBChunksAPI.api().getManager().claim(new ChunkDimPos(level.dimension(), new ChunkPos(1, 1)));
        OpenPACServerAPI.get(TestHost.SERVER).getServerClaimsManager().claim(level.dimension().location(), -2, -2);
        for (int i = 0; i < 20; i++) {
            TravelCommands.startRtp(player, level, true);
            ChunkPos at = new ChunkPos(BlockPos.containing(player.position()));
            // Landings keep at least one chunk clear of the FTB Chunks claim at (1, 1) and the
            // OPAC claim at (-2, -2).
            assertTrue(player.level() == level && !near(at, 1, 1) && !near(at, -2, -2), at.toString());
        }
    }
}
