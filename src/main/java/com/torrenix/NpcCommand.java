/*
 * Registers the admin-only /hubnpc Brigadier command tree for creating, editing, moving and
 * removing portal NPCs. Each handler looks up a record in the server's NpcData by its lower-cased
 * id and changes the record's fields. It then finishes through saved, which calls setDirty, looks
 * for the matching live PortalNpc in every loaded level by the UUID stored on the record,
 * refreshes it and sends a green confirmation. Records and entities are linked only by that UUID.
 * spawn writes the UUID, and create, preset and move call spawn when a new entity is needed. Input
 * that fails validation is rejected by throwing one of the exception types declared at the top of
 * the class.
 */
package com.torrenix;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * <pre>
 * /hubnpc create &lt;id&gt;                     spawn a new NPC where you stand
 * /hubnpc move &lt;id&gt;                       bring an NPC to you
 * /hubnpc remove &lt;id&gt;
 * /hubnpc list
 * /hubnpc info &lt;id&gt;
 *
 * /hubnpc set &lt;id&gt; title &lt;text&gt;     e.g. Enter the Creative (colour codes with &)
 * /hubnpc set &lt;id&gt; subtitle &lt;text&gt;  "auto" goes back to the automatic subtitle
 * /hubnpc set &lt;id&gt; color &lt;colour&gt;
 * /hubnpc set &lt;id&gt; skin &lt;player&gt;    "none" for the default skin
 * /hubnpc set &lt;id&gt; item &lt;mainhand|offhand|head&gt; &lt;item&gt;
 * /hubnpc set &lt;id&gt; item &lt;mainhand|offhand|head&gt; clear
 * /hubnpc set &lt;id&gt; pose &lt;none|aim|cover|place|build|point|wave&gt;
 * /hubnpc set &lt;id&gt; scene &lt;none|cover|cog|factory&gt;
 * /hubnpc set &lt;id&gt; scale &lt;0.25..10&gt;
 *
 * /hubnpc option add &lt;id&gt; &lt;rtp|spawn&gt; &lt;world&gt; &lt;label&gt;
 * /hubnpc option remove &lt;id&gt; &lt;number&gt;
 * /hubnpc option clear &lt;id&gt;
 *
 * /hubnpc preset creative &lt;world&gt;
 * /hubnpc preset war &lt;world&gt;
 * /hubnpc preset north_south &lt;north_world&gt; &lt;south_world&gt;
 * </pre>
 */
public final class NpcCommand {

    /**
     * Each type turns the rejected value into the chat text shown when the command fails. The
     * handlers throw these before assigning to the record, so a failed command leaves the stored
     * settings as they were.
     */
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(
            id -> Component.literal("No portal NPC called '" + id + "'"));
    private static final DynamicCommandExceptionType EXISTS = new DynamicCommandExceptionType(
            id -> Component.literal("A portal NPC called '" + id + "' already exists"));
    private static final DynamicCommandExceptionType BAD_ID = new DynamicCommandExceptionType(
            id -> Component.literal("Use only a-z, 0-9, _ and - in NPC ids: " + id));
    private static final DynamicCommandExceptionType BAD_MODE = new DynamicCommandExceptionType(
            m -> Component.literal("Mode must be rtp or spawn, not '" + m + "'"));
    /**
     * Created with the limit itself rather than the value the player typed, so the message reads,
     * for example, "at most N options".
     */
    private static final DynamicCommandExceptionType TOO_MANY = new DynamicCommandExceptionType(
            m -> Component.literal("An NPC can have at most " + m + " options"));
    /**
     * Receives the 1-based number the player typed, matching the numbering printed by info.
     */
    private static final DynamicCommandExceptionType NO_OPTION = new DynamicCommandExceptionType(
            n -> Component.literal("There is no option " + n + ", see /hubnpc info"));
    private static final DynamicCommandExceptionType BAD_POSE = new DynamicCommandExceptionType(
            p -> Component.literal("Unknown pose '" + p + "', use none, aim, cover, place, build, point or wave"));
    private static final DynamicCommandExceptionType BAD_SCENE = new DynamicCommandExceptionType(
            s -> Component.literal("Unknown scene '" + s + "', use none, cover, cog or factory"));
    private static final DynamicCommandExceptionType BAD_SLOT = new DynamicCommandExceptionType(
            s -> Component.literal("Slot must be mainhand, offhand or head, not '" + s + "'"));
    private static final DynamicCommandExceptionType BAD_COLOR = new DynamicCommandExceptionType(
            c -> Component.literal("Unknown colour '" + c + "', use #RRGGBB or a name like gold"));

    /**
     * Reads the ids from the server's NpcData each time completion runs, so an id created or
     * removed a moment ago is reflected without re-registering the command.
     */
    private static final SuggestionProvider<CommandSourceStack> IDS = (ctx, b) ->
            SharedSuggestionProvider.suggest(NpcData.get(ctx.getSource().getServer()).ids(), b);

    /**
     * Each array is both the tab-completion list and the allow-list checked in setPose or
     * setScene. "none" is accepted there but stored as the empty string. The BAD_POSE and
     * BAD_SCENE messages spell out their own lists separately.
     */
    private static final String[] POSES = {"none", "aim", "cover", "place", "build", "point", "wave"};
    private static final String[] SCENES = {"none", "cover", "cog", "factory"};

    /**
     * Only static members, so instances are never needed.
     */
    private NpcCommand() {}

    /**
     * Builds the whole tree in one register call. The greedyString arguments (text, color, player,
     * label) take the rest of the input, which is why each sits last in its branch. Titles and
     * subtitles may therefore contain spaces, and skin names may too. Under item, Brigadier
     * matches the literal "clear" before trying to parse an item, so "clear" empties the slot.
     * Item stacks are built with a count of 1. Presets read their dimension arguments inside the
     * lambdas, so those lookups run only when the command executes.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext build) {
        // The admin permission level is required for every subcommand.
        dispatcher.register(Commands.literal("hubnpc")
                .requires(src -> src.hasPermission(TorreNix.ADMIN_PERMISSION_LEVEL))
                .then(Commands.literal("create").then(Commands.argument("id", StringArgumentType.word())
                        .executes(NpcCommand::create)))
                .then(Commands.literal("move").then(idArg().executes(NpcCommand::move)))
                .then(Commands.literal("remove").then(idArg().executes(NpcCommand::remove)))
                .then(Commands.literal("list").executes(NpcCommand::list))
                .then(Commands.literal("info").then(idArg().executes(NpcCommand::info)))
                .then(Commands.literal("set").then(idArg()
                        .then(textSetting("title", (entry, value) -> entry.title = value))
                        .then(textSetting("subtitle", (entry, value) ->
                                entry.subtitle = value.equalsIgnoreCase("auto") ? "" : value))
                        .then(Commands.literal("color").then(Commands.argument("color", StringArgumentType.greedyString())
                                .executes(NpcCommand::setColor)))
                        .then(Commands.literal("skin").then(Commands.argument("player", StringArgumentType.greedyString())
                                .executes(NpcCommand::setSkin)))
                        .then(Commands.literal("scale").then(Commands.argument("scale",
                                        FloatArgumentType.floatArg(0.25f, 10f))
                                .executes(NpcCommand::setScale)))
                        .then(Commands.literal("scene").then(Commands.argument("scene", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(SCENES, b))
                                .executes(NpcCommand::setScene)))
                        .then(Commands.literal("pose").then(Commands.argument("pose", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(POSES, b))
                                .executes(NpcCommand::setPose)))
                        .then(Commands.literal("item").then(Commands.argument("slot", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                        new String[]{"mainhand", "offhand", "head"}, b))
                                .then(Commands.literal("clear").executes(c -> setItem(c, ItemStack.EMPTY)))
                                .then(Commands.argument("item", ItemArgument.item(build))
                                        .executes(c -> setItem(c, ItemArgument.getItem(c, "item")
                                                .createItemStack(1, false))))))))
                .then(Commands.literal("preset")
                        .then(Commands.literal("creative").then(Commands.argument("world", DimensionArgument.dimension())
                                .executes(c -> preset(c, "creative",
                                        e -> NpcPresets.creative(e, DimensionArgument.getDimension(c, "world"))))))
                        .then(Commands.literal("war").then(Commands.argument("world", DimensionArgument.dimension())
                                .executes(c -> preset(c, "war",
                                        e -> NpcPresets.war(e, DimensionArgument.getDimension(c, "world"))))))
                        .then(Commands.literal("north_south")
                                .then(Commands.argument("north", DimensionArgument.dimension())
                                        .then(Commands.argument("south", DimensionArgument.dimension())
                                                .executes(c -> preset(c, "north_south", e -> NpcPresets.northSouth(e,
                                                        DimensionArgument.getDimension(c, "north"),
                                                        DimensionArgument.getDimension(c, "south"))))))))
                .then(Commands.literal("option")
                        .then(Commands.literal("add").then(idArg().then(Commands.argument("mode", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(new String[]{"rtp", "spawn"}, b))
                                .then(Commands.argument("world", DimensionArgument.dimension())
                                        .then(Commands.argument("label", StringArgumentType.greedyString())
                                                .executes(NpcCommand::addOption))))))
                        .then(Commands.literal("remove").then(idArg()
                                .then(Commands.argument("number", IntegerArgumentType.integer(1, NpcData.MAX_OPTIONS))
                                        .executes(NpcCommand::removeOption))))
                        .then(Commands.literal("clear").then(idArg().executes(NpcCommand::clearOptions)))));
    }

    /** id argument with tab completion over the registered NPC ids. */
    private static RequiredArgumentBuilder<CommandSourceStack, String> idArg() {
        // word() stops ids at whitespace. Suggestions only help with typing; unknown ids are
        // rejected later by entry().
        return Commands.argument("id", StringArgumentType.word()).suggests(IDS);
    }

    /** A simple text setting like title or subtitle. */
    private static LiteralArgumentBuilder<CommandSourceStack> textSetting(String name,
                                                                          BiConsumer<NpcData.Entry, String> set) {
        // The setter lambda changes the record before saved refreshes the entity. For example,
        // "set lobby subtitle Auto" stores "" because the subtitle setter compares with
        // equalsIgnoreCase.
        return Commands.literal(name).then(Commands.argument("text", StringArgumentType.greedyString())
                .executes(c -> {
                    // Throws UNKNOWN before the setter runs, so a bad id changes nothing.
                    NpcData.Entry entry = entry(c);
                    set.accept(entry, StringArgumentType.getString(c, "text"));
                    return saved(c, entry, name + " updated");
                }));
    }

    /**
     * Lower-casing with Locale.ROOT makes "Lobby" and "lobby" address the same record, independent
     * of the server's default locale.
     */
    private static String id(CommandContext<CommandSourceStack> c) {
        return StringArgumentType.getString(c, "id").toLowerCase(Locale.ROOT);
    }

    private static NpcData data(CommandContext<CommandSourceStack> c) {
        return NpcData.get(c.getSource().getServer());
    }

    /**
     * The shared lookup for every handler that needs an existing record. The error shows the
     * lower-cased id.
     */
    private static NpcData.Entry entry(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = data(c).get(id(c));
        if (entry == null) {
            throw UNKNOWN.create(id(c));
        }
        return entry;
    }

    /** Mark the save dirty, push the change to the live entity and confirm. */
    private static int saved(CommandContext<CommandSourceStack> c, NpcData.Entry entry, String message) {
        // Called before looking for the entity, so the record change is marked dirty even when no
        // NPC is loaded.
        data(c).setDirty();
        // If no entity is loaded, only the stored record changes here.
        PortalNpc loaded = findLoaded(c.getSource().getServer(), entry);
        if (loaded != null) {
            loaded.refreshNow();
        }
        // The true flag lets the confirmation also be broadcast to other operators, unlike the
        // false used by list and info.
        c.getSource().sendSuccess(() -> Component.literal("[" + id(c) + "] " + message)
                .withStyle(ChatFormatting.GREEN), true);
        return Command.SINGLE_SUCCESS;
    }

    /** The live entity for a record, or null if it is not in any loaded level. */
    private static PortalNpc findLoaded(MinecraftServer server, NpcData.Entry entry) {
        // A record that has never had an entity spawned has no UUID to search for.
        if (entry.entity == null) {
            return null;
        }
        // The record stores only a UUID, not a dimension, so every loaded level is searched and
        // the first match wins. An entity in an unloaded chunk or level gives null, which fails
        // the instanceof check.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(entry.entity) instanceof PortalNpc npc) {
                return npc;
            }
        }
        return null;
    }

    /** Create an entity at the source's position and remember it on the record. */
    private static PortalNpc spawn(CommandSourceStack source, String id, NpcData.Entry entry) {
        // create can return null. Callers ignore the result, so in that case the record keeps its
        // previous entity UUID.
        PortalNpc npc = TorreNix.PORTAL_NPC.get().create(source.getLevel());
        if (npc == null) {
            return null;
        }
        Vec3 pos = source.getPosition();
        // Yaw comes from the source's rotation and pitch is 0, so the NPC stands level and looks
        // the same way the player was facing.
        npc.moveTo(pos.x, pos.y, pos.z, source.getRotation().y, 0.0f);
        npc.face(source.getRotation().y);
        npc.setNpcId(id);
        // The UUID is written to the record before the entity joins the level, so later findLoaded
        // calls find this entity instead of any older one.
        entry.entity = npc.getUUID();
        source.getLevel().addFreshEntity(npc);
        // Called only after addFreshEntity, once the entity is in the level.
        npc.refreshNow();
        return npc;
    }

    private static int create(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        String id = id(c);
        // Checked after lower-casing, so "Gate_1" becomes "gate_1" and passes. word() also lets
        // '.' and '+' through, so an id such as "a.b" is rejected here.
        if (!id.matches("[a-z0-9_-]+")) {
            throw BAD_ID.create(id);
        }
        if (data(c).get(id) != null) {
            throw EXISTS.create(id);
        }
        // The default title is built from the id, e.g. "north_gate" becomes "NORTH GATE" and
        // "my-hub" becomes "MY HUB".
        NpcData.Entry entry = data(c).create(id, id.replace('_', ' ').replace('-', ' ').toUpperCase(Locale.ROOT));
        // The record already exists at this point. If spawning returns null, the record is left
        // without an entity until move spawns one.
        spawn(c.getSource(), id, entry);
        c.getSource().sendSuccess(() -> Component.literal("Created portal NPC '" + id
                + "'. Next: /hubnpc option add " + id + " rtp <world> <label>").withStyle(ChatFormatting.GREEN), true);
        return Command.SINGLE_SUCCESS;
    }

    /** Apply a preset to a record and replace its entity with a fresh one. */
    private static int preset(CommandContext<CommandSourceStack> c, String id,
                              PresetApplier build) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        NpcData data = data(c);
        // The preset name doubles as the record id, so "preset war" always edits the record "war".
        // It is created with the title "war" if missing, and running the preset again reuses it.
        NpcData.Entry entry = data.get(id);
        if (entry == null) {
            entry = data.create(id, id);
        }
        // The preset fills in the record's fields first, so the entity spawned below starts from
        // the new settings.
        build.apply(entry);
        data.setDirty();
        // Any existing entity is discarded wherever it is, and a new one is spawned at the
        // player's position, so a preset always ends with the NPC here.
        PortalNpc old = findLoaded(source.getServer(), entry);
        if (old != null) {
            old.discard();
        }
        spawn(source, id, entry);
        source.sendSuccess(() -> Component.literal("Set up the '" + id + "' NPC here. Edit it with /hubnpc set "
                + id + " ...").withStyle(ChatFormatting.GREEN), true);
        return Command.SINGLE_SUCCESS;
    }

    private static int move(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        CommandSourceStack source = c.getSource();
        // moveTo cannot carry an entity between levels, so an NPC loaded in another level counts
        // as unusable here. The levels are compared by reference.
        PortalNpc npc = findLoaded(source.getServer(), entry);
        if (npc == null || npc.level() != source.getLevel()) {
            // Not around, or stuck in another dimension - put a fresh one here instead.
            if (npc != null) {
                npc.discard();
            }
            // spawn overwrites the record's UUID with the new entity's, so the record no longer
            // points at the discarded one.
            spawn(source, id(c), entry);
        } else {
            Vec3 pos = source.getPosition();
            npc.moveTo(pos.x, pos.y, pos.z, source.getRotation().y, 0.0f);
            npc.face(source.getRotation().y);
        }
        // saved now refreshes whichever entity the record points at, whether it was moved or newly
        // spawned.
        return saved(c, entry, "moved to you");
    }

    private static int remove(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        // Throws UNKNOWN before anything is discarded.
        NpcData.Entry entry = entry(c);
        PortalNpc npc = findLoaded(c.getSource().getServer(), entry);
        if (npc != null) {
            // The entity is discarded before the record is removed, because findLoaded needs the
            // record's UUID to locate it.
            npc.discard();
        }
        // After removal the id disappears from tab completion and can be reused by create.
        data(c).remove(id(c));
        c.getSource().sendSuccess(() -> Component.literal("Removed portal NPC '" + id(c) + "'")
                .withStyle(ChatFormatting.YELLOW), true);
        return Command.SINGLE_SUCCESS;
    }

    private static int list(CommandContext<CommandSourceStack> c) {
        NpcData data = data(c);
        // Returns 0 when there are no records, so command blocks and functions see an empty
        // result.
        if (data.ids().isEmpty()) {
            c.getSource().sendSuccess(() -> Component.literal(
                    "No portal NPCs yet. Stand where one should go and run /hubnpc create <id>"), false);
            return 0;
        }
        // '&' codes in the title become '§' for display only; the stored title keeps '&'. The §r
        // resets formatting so the title's colours do not carry into the subtitle.
        data.all().forEach((id, entry) -> c.getSource().sendSuccess(() -> Component.literal(id)
                .withStyle(ChatFormatting.GOLD)
                .append(Component.literal("  " + entry.title.replace('&', '§') + "§r  " + entry.displaySubtitle())
                        .withStyle(ChatFormatting.GRAY)), false));
        // The command result is the number of records, e.g. three NPCs give 3.
        return data.ids().size();
    }

    private static int info(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        PortalNpc loaded = findLoaded(c.getSource().getServer(), entry);
        // %06X pads the colour to six uppercase hex digits, e.g. 0xFFAA00 prints as #FFAA00 and
        // 0xFF prints as #0000FF. An empty skin string shows as "default".
        c.getSource().sendSuccess(() -> Component.literal(String.format(
                "[%s] title=%s, subtitle=%s, colour=#%06X, skin=%s, %s", id(c), entry.title, entry.displaySubtitle(),
                entry.color, entry.skin.isEmpty() ? "default" : entry.skin,
                loaded != null ? "loaded" : "not loaded right now")), false);
        // Options are numbered from 1, the same numbering that "option remove" accepts.
        for (int i = 0; i < entry.options.size(); i++) {
            NpcData.Option option = entry.options.get(i);
            String line = "  " + (i + 1) + ". " + option.label + " - "
                    + (option.rtp ? "rtp in " : "spawn of ") + option.world.location();
            c.getSource().sendSuccess(() -> Component.literal(line).withStyle(ChatFormatting.GRAY), false);
        }
        return Command.SINGLE_SUCCESS;
    }

    private static int setColor(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        String text = StringArgumentType.getString(c, "color");
        // parseColor accepts #RRGGBB or a named chat colour. An empty result becomes BAD_COLOR,
        // and the record keeps the plain RGB integer.
        TextColor color = TextColor.parseColor(text).result()
                .orElseThrow(() -> BAD_COLOR.create(text));
        entry.color = color.getValue();
        return saved(c, entry, "colour updated");
    }

    private static int setSkin(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        String player = StringArgumentType.getString(c, "player");
        // "none" in any case becomes the empty string, which info reports as the default skin.
        entry.skin = player.equalsIgnoreCase("none") ? "" : player;
        return saved(c, entry, "skin updated");
    }

    private static int setScene(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        // Lower-cased before the check, so "Cog" is accepted and stored as "cog".
        String scene = StringArgumentType.getString(c, "scene").toLowerCase(Locale.ROOT);
        if (!Arrays.asList(SCENES).contains(scene)) {
            throw BAD_SCENE.create(scene);
        }
        entry.scene = scene.equals("none") ? "" : scene;
        return saved(c, entry, "scene set to " + scene);
    }

    private static int setScale(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        // floatArg already limits the value to 0.25..10, so no range check is needed here.
        entry.scale = FloatArgumentType.getFloat(c, "scale");
        return saved(c, entry, "size set to " + entry.scale + "x");
    }

    private static int setPose(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        String pose = StringArgumentType.getString(c, "pose").toLowerCase(Locale.ROOT);
        if (!Arrays.asList(POSES).contains(pose)) {
            throw BAD_POSE.create(pose);
        }
        entry.pose = pose.equals("none") ? "" : pose;
        return saved(c, entry, "pose set to " + pose);
    }

    private static int setItem(CommandContext<CommandSourceStack> c, ItemStack item) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        String slot = StringArgumentType.getString(c, "slot").toLowerCase(Locale.ROOT);
        // An empty stack is stored as an empty tag, and save is called only for real items. save
        // returns a general Tag, which is cast to CompoundTag here.
        CompoundTag stored = item.isEmpty() ? new CompoundTag()
                : (CompoundTag) item.save(c.getSource().registryAccess());
        // The slot is a free word checked only here, after lower-casing. An unknown slot throws
        // before any item field is assigned.
        switch (slot) {
            case "mainhand" -> entry.mainHand = stored;
            case "offhand" -> entry.offHand = stored;
            case "head" -> entry.headItem = stored;
            default -> throw BAD_SLOT.create(slot);
        }
        // The message uses the item's display name, e.g. "head set to Diamond Helmet", or "head
        // cleared" for an empty stack.
        return saved(c, entry, slot + (item.isEmpty() ? " cleared" : " set to " + item.getHoverName().getString()));
    }

    private static int addOption(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        // Only "rtp" or "spawn" (any case) get past this check. The mode is stored as a boolean
        // that is true for rtp.
        String mode = StringArgumentType.getString(c, "mode").toLowerCase(Locale.ROOT);
        if (!mode.equals("rtp") && !mode.equals("spawn")) {
            throw BAD_MODE.create(mode);
        }
        // The same bound as the 1..MAX_OPTIONS range accepted by "option remove".
        if (entry.options.size() >= NpcData.MAX_OPTIONS) {
            throw TOO_MANY.create(NpcData.MAX_OPTIONS);
        }
        // The option keeps the level's dimension key, not the level object.
        ServerLevel world = DimensionArgument.getDimension(c, "world");
        entry.options.add(new NpcData.Option(StringArgumentType.getString(c, "label"), world.dimension(),
                mode.equals("rtp")));
        // The number reported is the new list size, which is the option's 1-based position, e.g.
        // adding to two options reports "option 3".
        return saved(c, entry, "option " + entry.options.size() + " added: " + mode + " in "
                + world.dimension().location());
    }

    private static int removeOption(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        int number = IntegerArgumentType.getInteger(c, "number");
        // The argument already limits the number to 1..MAX_OPTIONS, so only the upper bound against the
        // current list needs checking here. The number is 1-based, and removing one shifts later
        // options down, e.g. removing 2 of 4 makes the old 3 the new 2.
        if (number > entry.options.size()) {
            throw NO_OPTION.create(number);
        }
        // Converts the 1-based number to a list index.
        entry.options.remove(number - 1);
        return saved(c, entry, "option " + number + " removed");
    }

    private static int clearOptions(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        NpcData.Entry entry = entry(c);
        // Leaves the record with an empty option list; the NPC itself stays.
        entry.options.clear();
        return saved(c, entry, "all options removed");
    }

    /**
     * Like a Consumer, but allowed to throw CommandSyntaxException. The preset lambdas need that
     * because DimensionArgument.getDimension throws it while they run.
     */
    @FunctionalInterface
    private interface PresetApplier {
        void apply(NpcData.Entry entry) throws CommandSyntaxException;
    }
}
