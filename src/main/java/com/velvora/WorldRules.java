package com.velvora;

import com.velvora.claims.CuriosInventories;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

/**
 * Keeps inventories and gamemodes in line with each world's role.
 * <p>
 * Two inventory groups are kept: creative worlds share one, every other world shares the main
 * one. Changing group stores the inventory, ender chest and, with Curios loaded, the curios slots,
 * and restores those of the other group.
 * <p>
 * The gamemode belongs to the world. With {@link EssentialsConfig#EXEMPT_OPS} set, ops keep their
 * gamemode everywhere except in creative worlds.
 */
public final class WorldRules {

	private static final Logger LOG = LogUtils.getLogger();

	private static final String ROOT = "velvora";
	private static final String GROUP = "InventoryGroup";
	private static final String SAVED = "SavedInventories";
	private static final String MAIN = "main";
	private static final String CREATIVE = "creative";

	private WorldRules() {
	}

	/**
	 * Entries read "dimension id=gamemode". Entries without exactly one "=", or with an unknown
	 * gamemode, are skipped, and a later entry for the same id wins. The map is rebuilt on each
	 * call, so config changes apply at once.
	 */
	private static Map<String, GameType> rules() {
		Map<String, GameType> rules = new HashMap<>();
		for (String entry : EssentialsConfig.WORLD_GAMEMODES.get()) {
			String[] parts = entry.split("=");
			GameType gameType = parts.length == 2 ? GameType.byName(parts[1].trim(), null) : null;
			if (gameType != null) {
				rules.put(parts[0].trim(), gameType);
			}
		}
		return rules;
	}

	/** The gamemode a world is configured to, {@code null} when it has none. */
	private static GameType ruleFor(ResourceKey<Level> dimension) {
		return rules().get(dimension.location().toString());
	}

	static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		// True when the world left has a gamemode rule, so entering an unruled world resets to the
		// default gamemode instead of keeping the ruled one.
		apply(player, ruleFor(event.getFrom()) != null);
	}

	static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Login and respawn never count as leaving a ruled world. In an unruled world the
			// gamemode then only changes when the inventory group does.
			apply(player, false);
		}
	}

	static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			apply(player, false);
		}
	}

	/** Swaps to the inventory group of the player's world and enforces the world's gamemode. */
	private static void apply(ServerPlayer player, boolean fromRuledWorld) {
		Nametags.update(player);

		GameType rule = ruleFor(player.level().dimension());

		String wanted = rule == GameType.CREATIVE ? CREATIVE : MAIN;
		CompoundTag persisted = data(player);
		// A player with no stored group is taken to hold the main inventory.
		String current = persisted.contains(GROUP) ? persisted.getString(GROUP) : MAIN;

		if (!wanted.equals(current)) {
			swapInventory(player, persisted, current, wanted);
		}

		GameType target = rule;
		if (target == null && (fromRuledWorld || !current.equals(wanted))) {
			// Leaving a ruled world, or changing inventory group, falls back to the default gamemode.
			target = GameType.byName(EssentialsConfig.DEFAULT_GAMEMODE.get(), GameType.SURVIVAL);
		}

		// The gamemaster level counts as op here. Exempt ops keep their gamemode anywhere but a
		// creative world.
		boolean untouchable = EssentialsConfig.EXEMPT_OPS.getAsBoolean()
				&& player.hasPermissions(Commands.LEVEL_GAMEMASTERS)
				&& rule != GameType.CREATIVE;
		if (target != null && !untouchable && player.gameMode.getGameModeForPlayer() != target) {
			player.setGameMode(target);
		}
	}

	/**
	 * getCompound gives a new empty tag when the key is missing, so both levels are put back. The
	 * returned tag is live, and writes to it land in the player's persistent data.
	 */
	static CompoundTag data(Player player) {
		CompoundTag all = player.getPersistentData().getCompound("PlayerPersisted");
		CompoundTag own = all.getCompound(ROOT);
		all.put(ROOT, own);
		player.getPersistentData().put("PlayerPersisted", all);
		return own;
	}

	/**
	 * Stores the current inventory under the group it belongs to, and restores the one wanted.
	 * <p>
	 * Curios is only touched while it is loaded, and a failure there is logged instead of
	 * aborting the whole swap.
	 */
	private static void swapInventory(ServerPlayer player, CompoundTag persisted,
			String current, String wanted) {
		CompoundTag saved = persisted.getCompound(SAVED);

		CompoundTag old = new CompoundTag();
		old.put("Inventory", player.getInventory().save(new ListTag()));
		old.put("EnderChest", player.getEnderChestInventory().createTag(player.registryAccess()));
		if (ModList.get().isLoaded("curios")) {
			try {
				old.put("Curios", CuriosInventories.saveAndClear(player));
			} catch (Throwable error) {
				LOG.warn("Could not save Curios slots for {}", player.getGameProfile().getName(), error);
			}
		}
		// The outgoing items are stored under the current group before anything is cleared.
		saved.put(current, old);

		player.getInventory().clearContent();
		player.getEnderChestInventory().clearContent();

		// A group that was never saved gives an empty tag and empty lists, so the player arrives
		// with an empty inventory and ender chest.
		CompoundTag incoming = saved.getCompound(wanted);
		player.getInventory().load(incoming.getList("Inventory", Tag.TAG_COMPOUND));
		player.getEnderChestInventory().fromTag(incoming.getList("EnderChest", Tag.TAG_COMPOUND),
				player.registryAccess());
		if (ModList.get().isLoaded("curios") && incoming.contains("Curios")) {
			try {
				CuriosInventories.load(player, incoming.getList("Curios", Tag.TAG_COMPOUND));
			} catch (Throwable error) {
				LOG.warn("Could not restore Curios slots for {}", player.getGameProfile().getName(), error);
			}
		}

		// Only the inactive group stays in SAVED. The active one lives on the player, so it is
		// never restored twice.
		saved.remove(wanted);
		persisted.put(SAVED, saved);
		persisted.putString(GROUP, wanted);

		// Pushes the replaced slots to the client.
		player.inventoryMenu.broadcastChanges();
		// true shows the message on the action bar.
		player.displayClientMessage(Component.translatable(wanted.equals(CREATIVE)
				? "message.velvora.inventory_creative"
				: "message.velvora.inventory_main")
				.withStyle(ChatFormatting.AQUA), true);
	}
}
