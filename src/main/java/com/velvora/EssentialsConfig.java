/*
 * Declares the server settings of the essentials as a single NeoForge ModConfigSpec, built once in
 * a static initializer. Every value is defined on one shared builder in turn, and SPEC is built
 * last so that it holds all of them; the public handles hand out their values once that spec has
 * been loaded. List settings take any string, so the "name=value" forms described in their
 * comments are checked only by the code that reads them.
 */
package com.velvora;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server config of the essentials: worlds, hub, warmups, TPA, RTP, PvP, portals, borders and
 * homes. World entries name a world by its configured name (see {@link #WORLD_NAMES}) or by its
 * raw dimension id.
 */
public final class EssentialsConfig {
    /**
     * Built at the end of the static block from every value defined before it.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Maps names players can use to dimension ids; the default names the three vanilla worlds
     * "overworld", "nether" and "end".
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WORLD_NAMES;
    /**
     * Unlike most list settings, these entries must be raw dimension ids rather than configured
     * names.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKED_WORLDS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MENU_ENTRIES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_POINTS;
    /**
     * Keyed by raw dimension id, not by a configured world name.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WORLD_GAMEMODES;
    public static final ModConfigSpec.ConfigValue<String> DEFAULT_GAMEMODE;
    public static final ModConfigSpec.BooleanValue EXEMPT_OPS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> HIDDEN_NAMETAG_WORLDS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> NO_PVP_WORLDS;
    /**
     * Holds world names such as "nether"; a world listed here neither lights portals nor takes
     * ender eyes in frames.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PORTALS_DISABLED;
    /**
     * The single default entry links the overworld and the nether.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> NETHER_LINKS;
    /**
     * Read by Borders.apply, which skips any entry that doesn't split into a world and numbers, or
     * whose world isn't loaded.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BORDERS;

    public static final ModConfigSpec.ConfigValue<String> HUB_WORLD;
    /**
     * While false, the hub coordinates below are not used and the hub is the hub world's spawn.
     */
    public static final ModConfigSpec.BooleanValue HUB_POSITION_SET;
    public static final ModConfigSpec.DoubleValue HUB_X;
    public static final ModConfigSpec.DoubleValue HUB_Y;
    public static final ModConfigSpec.DoubleValue HUB_Z;
    public static final ModConfigSpec.DoubleValue HUB_YAW;
    public static final ModConfigSpec.DoubleValue HUB_PITCH;
    public static final ModConfigSpec.BooleanValue HUB_FOR_NEW_PLAYERS;
    public static final ModConfigSpec.BooleanValue HUB_ON_RESPAWN;

    /**
     * Integer settings are defined with ranges, so their values stay within the given bounds.
     */
    public static final ModConfigSpec.IntValue WARMUP_SECONDS;
    public static final ModConfigSpec.BooleanValue CANCEL_ON_MOVE;
    /**
     * Combat counts in ticks at 20 a second, so the default of 15 seconds lasts 300 ticks.
     */
    public static final ModConfigSpec.IntValue COMBAT_SECONDS;
    public static final ModConfigSpec.IntValue TPA_EXPIRY_SECONDS;
    public static final ModConfigSpec.IntValue RTP_MIN_DISTANCE;
    public static final ModConfigSpec.IntValue RTP_MAX_DISTANCE;
    public static final ModConfigSpec.IntValue RTP_ATTEMPTS;
    public static final ModConfigSpec.IntValue HOME_SLOTS;

    static {
        // One builder defines every value in order; the order of the define calls is the order of
        // the settings in the config file.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        WORLD_NAMES = list(builder, "world_names", List.of("overworld=minecraft:overworld",
                        "nether=minecraft:the_nether", "end=minecraft:the_end"),
                "Worlds players can name, written as \"name=dimension id\".");
        BLOCKED_WORLDS = list(builder, "blocked_worlds", List.of(),
                "Raw dimension ids, such as \"minecraft:the_end\", that /world and /worlds refuse.");
        MENU_ENTRIES = list(builder, "menu_entries", List.of("overworld=spawn=minecraft:grass_block",
                        "overworld=rtp=minecraft:compass", "nether=spawn"),
                "Teleport menu icons, written as \"world\", \"world=mode\" or \"world=mode=item id\".",
                "Mode \"rtp\" sends to a random spot, anything else to the world's spawn; at most 9.");
        SPAWN_POINTS = list(builder, "spawn_points", List.of(),
                "Arrival points, written as \"world=x,y,z\" or \"world=x,y,z,yaw\".");
        WORLD_GAMEMODES = list(builder, "world_gamemodes", List.of(),
                "Gamemodes per world, written as \"dimension id=gamemode\", e.g. \"minecraft:overworld=survival\".",
                "Creative worlds keep their own inventory and ender chest.");
        DEFAULT_GAMEMODE = builder.comment("Gamemode given when leaving a world with a gamemode rule.")
                .define("default_gamemode", "survival");
        EXEMPT_OPS = builder.comment("Ops keep their gamemode everywhere except in creative worlds.")
                .define("exempt_ops", true);
        HIDDEN_NAMETAG_WORLDS = list(builder, "hidden_nametag_worlds", List.of(),
                "Worlds where players' name tags are hidden.");
        NO_PVP_WORLDS = list(builder, "no_pvp_worlds", List.of(), "Worlds where players can't hurt each other.");
        // The comment text of each setting is written into the config file above its value.
        PORTALS_DISABLED = list(builder, "portals_disabled", List.of(),
                "Worlds where portals can't be lit and ender eyes can't be placed in frames.");
        NETHER_LINKS = list(builder, "nether_links", List.of("overworld=nether"),
                "Worlds joined by nether portals, written as \"overworld=nether\"; links work both ways.");
        BORDERS = list(builder, "borders", List.of(),
                "World borders, written as \"world=size\" or \"world=size,centerX,centerZ\".");

        HUB_WORLD = builder.comment("The hub's world, by configured name or dimension id.")
                .define("hub_world", "overworld");
        HUB_POSITION_SET = builder.comment("Set by /sethub; until then the hub is the hub world's spawn.")
                .define("hub_position_set", false);
        HUB_X = coordinate(builder, "hub_x");
        HUB_Y = coordinate(builder, "hub_y");
        HUB_Z = coordinate(builder, "hub_z");
        HUB_YAW = coordinate(builder, "hub_yaw");
        HUB_PITCH = coordinate(builder, "hub_pitch");
        HUB_FOR_NEW_PLAYERS = builder.comment("Send players to the hub on their first login.")
                .define("hub_for_new_players", true);
        HUB_ON_RESPAWN = builder.comment("Send players without a bed or anchor to the hub when they respawn.")
                .define("hub_on_respawn", true);

        // The range 0 to 60 allows 0, which means an immediate teleport.
        WARMUP_SECONDS = builder.comment("Seconds a player stands still before a teleport; 0 teleports at once.")
                .defineInRange("warmup_seconds", 5, 0, 60);
        CANCEL_ON_MOVE = builder.comment("Moving cancels a warmup; when false it restarts the countdown.")
                .define("cancel_on_move", true);
        COMBAT_SECONDS = builder.comment("Seconds a player hit by or hitting another player can't teleport.")
                .defineInRange("combat_seconds", 15, 0, 600);
        TPA_EXPIRY_SECONDS = builder.comment("Seconds before a TPA request expires.")
                .defineInRange("tpa_expiry_seconds", 60, 1, 3600);
        RTP_MIN_DISTANCE = builder.comment("Least distance in blocks from the world spawn for a random teleport.")
                .defineInRange("rtp_min_distance", 500, 0, 1_000_000);
        RTP_MAX_DISTANCE = builder.comment("Greatest distance in blocks from the world spawn for a random teleport.")
                .defineInRange("rtp_max_distance", 5000, 1, 1_000_000);
        // A value of 0 is allowed, so a random teleport can be set to try no spots at all.
        RTP_ATTEMPTS = builder.comment("Spots tried before a random teleport gives up.")
                .defineInRange("rtp_attempts", 16, 0, 256);
        HOME_SLOTS = builder.comment("Homes each player can save.")
                .defineInRange("home_slots", 3, 1, 9);
        // SPEC is built after every define call; a value defined after this point would not be
        // part of it.
        SPEC = builder.build();
    }

    private EssentialsConfig() {
    }

    private static ModConfigSpec.ConfigValue<List<? extends String>> list(ModConfigSpec.Builder builder, String name,
            List<String> defaults, String... comment) {
        // defineListAllowEmpty accepts an empty list; a new entry starts as the empty string, and
        // any String passes the check, so a malformed entry still loads.
        return builder.comment(comment).defineListAllowEmpty(name, defaults, () -> "", entry -> entry instanceof String);
    }

    private static ModConfigSpec.DoubleValue coordinate(ModConfigSpec.Builder builder, String name) {
        // Each hub value defaults to 0.0 and must stay within ±3.0E7, a range wide enough for any
        // world coordinate; yaw and pitch share this range.
        return builder.comment("Written by /sethub.").defineInRange(name, 0.0, -3.0E7, 3.0E7);
    }
}
