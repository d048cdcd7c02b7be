package com.velvora;

import com.velvora.claims.Claims;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Resolves world names to levels, validates arrivals and finds safe places to stand. */
public final class Worlds {

	private Worlds() {
	}

	/** Configured world names, lower-cased, mapped to their dimensions. */
	public static Map<String, ResourceKey<Level>> names() {
		// Entries read "name=dimension id". Config order is kept, so nameOf returns the first name
		// given to a dimension. A repeated name keeps its last dimension.
		Map<String, ResourceKey<Level>> names = new LinkedHashMap<>();
		for (String entry : EssentialsConfig.WORLD_NAMES.get()) {
			String[] parts = entry.split("=");
			ResourceLocation location = parts.length == 2 ? ResourceLocation.tryParse(parts[1].trim()) : null;
			if (location != null) {
				names.put(parts[0].trim().toLowerCase(Locale.ROOT),
						ResourceKey.create(Registries.DIMENSION, location));
			}
		}
		return names;
	}

	/** The internal name a dimension is configured under, or {@code null}. */
	public static String nameOf(ResourceKey<Level> dimension) {
		for (Map.Entry<String, ResourceKey<Level>> entry : names().entrySet()) {
			if (entry.getValue().equals(dimension)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/** Resolves either an internal name or a raw dimension id like {@code minecraft:overworld}. */
	public static ServerLevel resolve(MinecraftServer server, String raw) {
		// A configured name wins over a raw id of the same spelling.
		ResourceKey<Level> dimension = names().get(raw.trim().toLowerCase(Locale.ROOT));
		if (dimension == null) {
			ResourceLocation location = ResourceLocation.tryParse(raw.trim());
			if (location == null) {
				return null;
			}
			dimension = ResourceKey.create(Registries.DIMENSION, location);
		}
		return server.getLevel(dimension);
	}

	/** Whether a dimension is named by one of the given entries, by configured name or raw id. */
	public static boolean listed(List<? extends String> entries, ResourceKey<Level> dimension) {
		Map<String, ResourceKey<Level>> names = names();
		for (String entry : entries) {
			// Entries are lower-cased before the raw id comparison as well.
			String trimmed = entry.trim().toLowerCase(Locale.ROOT);
			if (dimension.equals(names.get(trimmed))
					|| dimension.location().toString().equals(trimmed)) {
				return true;
			}
		}
		return false;
	}

	/** The first loaded world configured as creative, or {@code null}. */
	public static ServerLevel creativeWorld(MinecraftServer server) {
		for (String entry : EssentialsConfig.WORLD_GAMEMODES.get()) {
			String[] parts = entry.split("=");
			// The first match in config order wins. The name may be a configured name or a raw id.
			if (parts.length == 2 && parts[1].trim().equalsIgnoreCase("creative")) {
				ServerLevel level = resolve(server, parts[0]);
				if (level != null) {
					return level;
				}
			}
		}
		return null;
	}

	/** Human readable name for messages, derived from the configured name or the dimension path. */
	public static String displayName(ResourceKey<Level> dimension) {
		String base = nameOf(dimension);
		if (base == null) {
			base = dimension.location().getPath();
		}
		StringBuilder display = new StringBuilder();
		// For example "mining_world/deep" becomes "Mining World Deep".
		for (String word : base.split("[_/ ]")) {
			if (!word.isEmpty()) {
				display.append(display.isEmpty() ? "" : " ")
						.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
			}
		}
		return display.toString();
	}

	public static boolean isBlocked(ResourceKey<Level> dimension) {
		// Only the exact raw id matches here: no configured names, no trimming, no case folding.
		return EssentialsConfig.BLOCKED_WORLDS.get().contains(dimension.location().toString());
	}

	/** A safe spot in growing rings around the level spawn. */
	public static Destination spawnOf(ServerLevel level) throws Teleports.TeleportException {
		BlockPos spawn = level.getSharedSpawnPos();
		// Rings are two blocks apart out to 16, and only each square's border is tried. Ring 2k
		// has 8k columns, so the whole search covers 289 columns, a 17 by 17 grid.
		for (int radius = 0; radius <= 16; radius += 2) {
			for (int dx = -radius; dx <= radius; dx += 2) {
				for (int dz = -radius; dz <= radius; dz += 2) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
						continue;
					}
					Optional<BlockPos> column = safeColumn(level, spawn.getX() + dx, spawn.getZ() + dz);
					if (column.isPresent()) {
						return Destination.standingOn(level.dimension(), column.get());
					}
				}
			}
		}
		throw new Teleports.TeleportException(
				Component.translatable("message.velvora.no_safe_spawn", displayName(level.dimension())));
	}

	/** The configured arrival point of a world, {@code null} for unconfigured worlds. */
	public static Destination configuredSpawn(ServerLevel level) {
		for (String entry : EssentialsConfig.SPAWN_POINTS.get()) {
			String[] parts = entry.split("=");
			// Levels are compared by identity. resolve returns null for unloaded worlds, which
			// never match.
			if (parts.length != 2 || level != resolve(level.getServer(), parts[0])) {
				continue;
			}
			// The format is "x,y,z" with an optional yaw; pitch is always 0.
			String[] coords = parts[1].split(",");
			// The first entry for this world decides. A malformed one does not fall through to
			// later entries.
			try {
				Vec3 target = new Vec3(
						Double.parseDouble(coords[0].trim()),
						Double.parseDouble(coords[1].trim()),
						Double.parseDouble(coords[2].trim()));
				float yaw = coords.length > 3 ? Float.parseFloat(coords[3].trim()) : 0.0f;
				return new Destination(level.dimension(), target, yaw, 0.0f);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException error) {
				// A malformed entry counts as unconfigured.
				return null;
			}
		}
		return null;
	}

	/** Where players arrive, without any safety search. */
	public static Vec3 arrivalCenter(ServerLevel level) {
		Destination configured = Worlds.configuredSpawn(level);
		if (configured != null) {
			return configured.pos();
		}
		// Order: configured spawn, then the stored hub position for the hub world, then the level
		// spawn.
		if (level == Hub.level(level.getServer()) && EssentialsConfig.HUB_POSITION_SET.getAsBoolean()) {
			return new Vec3(EssentialsConfig.HUB_X.get(), EssentialsConfig.HUB_Y.get(),
					EssentialsConfig.HUB_Z.get());
		}
		return Vec3.atBottomCenterOf(level.getSharedSpawnPos());
	}

	/**
	 * The exact place players arrive. Configured spawns are used as they are. Otherwise the first
	 * safe spot straight above or below the level spawn is taken, falling back to {@link #spawnOf}.
	 */
	public static Destination exactSpawn(ServerLevel level) throws Teleports.TeleportException {
		Destination configured = configuredSpawn(level);
		if (configured != null) {
			// Floor before the shift: x = -0.5 floors to -1 and lands in chunk -1, while a plain
			// cast gives 0 and chunk 0. The chunk is loaded so the arrival area is present before
			// the teleport.
			level.getChunk((int) Math.floor(configured.pos().x) >> 4, (int) Math.floor(configured.pos().z) >> 4);
			return configured;
		}
		BlockPos spawn = level.getSharedSpawnPos();
		level.getChunk(spawn.getX() >> 4, spawn.getZ() >> 4);
		for (int dy = 0; dy <= 16; dy++) {
			// Above is tried before below at each distance; dy 0 checks the spawn block twice.
			for (BlockPos candidate : new BlockPos[] { spawn.above(dy), spawn.below(dy) }) {
				if (isSafe(level, candidate)) {
					return new Destination(level.dimension(), Vec3.atBottomCenterOf(candidate),
							level.getSharedSpawnAngle(), 0.0f);
				}
			}
		}
		return spawnOf(level);
	}

	/** A safe place inside the configured ring around the level spawn. */
	public static Destination randomSpot(ServerLevel level, RandomSource random)
			throws Teleports.TeleportException {
		BlockPos spawn = level.getSharedSpawnPos();
		int minimum = EssentialsConfig.RTP_MIN_DISTANCE.getAsInt();
		// nextInt needs a positive bound, so maximum stays above minimum. Distances fall in
		// [minimum, maximum); with minimum 500 and maximum 100 every distance is 500.
		int maximum = Math.max(minimum + 1, EssentialsConfig.RTP_MAX_DISTANCE.getAsInt());

		// With zero attempts configured this throws at once.
		for (int attempt = 0; attempt < EssentialsConfig.RTP_ATTEMPTS.getAsInt(); attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0;
			int distance = minimum + random.nextInt(maximum - minimum);
			// The cast truncates toward zero, so offsets round toward the spawn.
			int x = spawn.getX() + (int) (Math.cos(angle) * distance);
			int z = spawn.getZ() + (int) (Math.sin(angle) * distance);

			if (!level.getWorldBorder().isWithinBounds(x + 0.5, z + 0.5)) {
				continue;
			}
			// The biome is sampled at y 64 only.
			Holder<Biome> biome = level.getBiome(new BlockPos(x, 64, z));
			if (biome.is(BiomeTags.IS_OCEAN) || biome.is(BiomeTags.IS_RIVER)) {
				continue;
			}
			if (Claims.nearClaim(level, new ChunkPos(x >> 4, z >> 4))) {
				continue;
			}

			Optional<BlockPos> column = safeColumn(level, x, z);
			if (column.isPresent()) {
				return Destination.standingOn(level.dimension(), column.get());
			}
		}
		throw new Teleports.TeleportException(Component.translatable("message.velvora.rtp_failed"));
	}

	/** The standing position of a safe column, if there is one. */
	public static Optional<BlockPos> safeColumn(ServerLevel level, int x, int z) {
		level.getChunk(x >> 4, z >> 4);
		if (level.dimensionType().hasCeiling()) {
			// Without a sky the ground is found by walking downwards from the ceiling height.
			int top = Math.min(level.getMinBuildHeight() + level.dimensionType().logicalHeight(),
					level.getMaxBuildHeight()) - 2;
			// Stops above minimum + 1 so the block under the feet stays inside the world.
			for (int y = top; y > level.getMinBuildHeight() + 1; y--) {
				BlockPos feet = new BlockPos(x, y, z);
				if (isSafe(level, feet)) {
					return Optional.of(feet);
				}
			}
			return Optional.empty();
		}

		// Ground under leaves is tried first. The canopy itself is only the fallback, which isSafe
		// accepts as ground.
		for (Heightmap.Types heightmap : new Heightmap.Types[] {
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Heightmap.Types.MOTION_BLOCKING }) {
			int y = level.getHeight(heightmap, x, z);
			BlockPos feet = new BlockPos(x, y, z);
			if (isSafe(level, feet)) {
				return Optional.of(feet);
			}
		}
		return Optional.empty();
	}

	/** Solid ground to stand on, two blocks of free space, no hazardous blocks. */
	public static boolean isSafe(ServerLevel level, BlockPos feet) {
		// Feet must be above the bottom and the head below the build limit.
		if (feet.getY() <= level.getMinBuildHeight() || feet.getY() + 1 >= level.getMaxBuildHeight()) {
			return false;
		}
		BlockPos under = feet.below();
		BlockState ground = level.getBlockState(under);
		// A collisionless or waterlogged ground block is rejected.
		if (ground.getCollisionShape(level, under).isEmpty() || !ground.getFluidState().isEmpty()) {
			return false;
		}
		if (isHazard(ground)) {
			return false;
		}
		if (!ground.isFaceSturdy(level, under, Direction.UP) && !ground.is(BlockTags.LEAVES)) {
			return false;
		}
		// Hazards are checked here too, since fire, berry bushes and wither roses have no
		// collision and would pass the shape test.
		for (BlockPos air : new BlockPos[] { feet, feet.above() }) {
			BlockState state = level.getBlockState(air);
			if (!state.getCollisionShape(level, air).isEmpty() || !state.getFluidState().isEmpty()) {
				return false;
			}
			if (isHazard(state)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isHazard(BlockState state) {
		return state.is(BlockTags.FIRE)
				|| state.is(BlockTags.CAMPFIRES)
				|| state.is(Blocks.MAGMA_BLOCK)
				|| state.is(Blocks.CACTUS)
				|| state.is(Blocks.SWEET_BERRY_BUSH)
				|| state.is(Blocks.POWDER_SNOW)
				|| state.is(Blocks.LAVA)
				|| state.is(Blocks.WITHER_ROSE);
	}
}
