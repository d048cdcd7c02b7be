/*
 * Drives a server from a script: main loads the mods, starts a server in the run folder, then
 * reads standard input one line at a time. For each line it echoes the action after "> ", runs it
 * through act and then calls report. act picks a case by the line's first word and prints its
 * results indented by two spaces; a runtime error is printed after "  ! " and the script carries
 * on. report prints and clears what each player collected, then writes any screen not yet in saved
 * to a numbered PNG in the run folder's screens directory. When the input ends, the server is
 * stopped.
 */
package com.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.TransformingClassLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import top.theillusivec4.curios.api.CuriosApi;
import xaero.pac.common.server.api.OpenPACServerAPI;

/**
 * The example host: it does the game's part and no more. It loads the mods through the stand-in
 * loader, starts a server, then plays one action per line of standard input and prints what every
 * player received. Usage: {@code Host [run folder] [extra dimension id ...]}.
 */
public final class Host {

    /**
     * The single server that every action, lookup and report goes through.
     */
    private final MinecraftServer server;
    /**
     * Folder for the PNGs written by report; createDirectories in the constructor also succeeds
     * when it already exists.
     */
    private final Path screens;
    /**
     * Screens already written to a PNG; report skips a screen found here, and a successful scroll
     * removes it so the next report writes it again.
     */
    private final Set<Screen> saved = new HashSet<>();
    /**
     * Running number put in front of each PNG name so the files sort in the order they were saved;
     * %02d pads to two digits, so 1 becomes "01".
     */
    private int screenCount;

    private Host(MinecraftServer server, Path runDir) throws Exception {
        this.server = server;
        this.screens = Files.createDirectories(runDir.resolve("screens"));
    }

    public static void main(String[] args) throws Exception {
        // As NeoForge does, the game and the mods run in a class loader that applies the mods' mixins.
        if (TransformingClassLoader.launch(Host.class, args)) return;
        // With no arguments the run folder is "run" under the working directory, made absolute
        // before it is handed on.
        Path runDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        List<ResourceLocation> extra = new ArrayList<>();
        // Every argument after the run folder is parsed as a dimension id and passed to the server
        // as an extra world.
        for (int i = 1; i < args.length; i++) extra.add(ResourceLocation.parse(args[i]));
        // Mods are loaded before the server is built and started.
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer(runDir, extra);
        server.start();
        Host host = new Host(server, runDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with "#" are skipped without an echo or a report, so
            // scripts can carry notes.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // The raw line is passed along with the words because the command case needs the
                // text after the name unsplit.
                host.act(line.split("\\s+"), line);
            } catch (RuntimeException error) {
                System.out.println("  ! " + error);
            }
            // The report runs after every action, including one that failed, so partial effects
            // are still shown.
            host.report();
        }
        // The input is over: the server stops and saves, as the game does.
        server.stopServer();
    }

    /**
     * w always has at least one word, since the line is non-empty after trimming; each case reads
     * its own arguments by position, with w[1] usually a player name.
     */
    private void act(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "login" -> {
                // Ops are on the ops list before they join.
                if (w.length > 2 && w[2].equals("op")) server.getPlayerList().op(w[1], 4);
                server.getPlayerList().login(w[1]);
            }
            case "logout" -> server.getPlayerList().logout(player(w[1]));
            case "wait" -> {
                // "wait 20" runs twenty server ticks one after another; zero or a negative count
                // runs none.
                for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tickServer();
            }
            // Only the position changes; the player stays in the same world and keeps yaw and
            // pitch.
            case "move" -> player(w[1]).teleportTo(player(w[1]).serverLevel(), d(w[2]), d(w[3]), d(w[4]),
                    player(w[1]).getYRot(), player(w[1]).getXRot());
            // Sets the yaw only; the pitch is left as it is.
            case "look" -> player(w[1]).setYRot(Float.parseFloat(w[2]));
            case "hit" -> player(w[1]).attack(target(player(w[1]), w[2]));
            case "use" -> player(w[1]).interactOn(target(player(w[1]), w[2]), InteractionHand.MAIN_HAND);
            // The face defaults to UP; a given face is upper-cased to match the enum, so "north"
            // becomes NORTH, and an unknown name throws and is reported.
            case "useon" -> useOn(player(w[1]), new BlockPos(i(w[2]), i(w[3]), i(w[4])),
                    w.length > 5 ? Direction.valueOf(w[5].toUpperCase(Locale.ROOT)) : Direction.UP);
            // Left-clicks slot w[2] (button 0, pickup) in whatever menu the player has open.
            case "slot" -> player(w[1]).containerMenu.clicked(i(w[2]), 0, ClickType.PICKUP, player(w[1]));
            case "click" -> {
                // The click comes from that player's own client.
                Minecraft.getInstance().playAs(player(w[1]));
                Screen screen = Minecraft.getInstance().screen;
                // Nothing is clicked when no screen is open; the click only prints a note.
                if (screen == null) System.out.println("  no screen is open");
                else screen.mouseClicked(d(w[2]), d(w[3]), 0);
            }
            case "scroll" -> {
                // The mouse wheel over the player's open screen; a screen that scrolled is saved again.
                Minecraft.getInstance().playAs(player(w[1]));
                Screen screen = Minecraft.getInstance().screen;
                if (screen == null) System.out.println("  no screen is open");
                else if (screen.mouseScrolled(d(w[2]), d(w[3]), 0, d(w[4]))) saved.remove(screen);
                else System.out.println("  nothing to scroll");
            }
            // Prints whether the player's game mode reported the block at the given position as
            // broken.
            case "mine" -> System.out.println("  " + (player(w[1]).gameMode.destroyBlock(new BlockPos(i(w[2]), i(w[3]), i(w[4])))
                    ? "broken" : "not broken"));
            case "claim" -> {
                // The chunk the player stands in, claimed with FTB Chunks ("ftb") or Open Parties and Claims ("opac").
                ServerPlayer player = player(w[1]);
                ChunkPos chunk = new ChunkPos(player.blockPosition());
                // Any word other than "ftb" takes the second branch.
                if (w[2].equals("ftb")) FTBChunksAPI.api().getManager().claim(new ChunkDimPos(player.level().dimension(), chunk));
                else OpenPACServerAPI.get(server).getServerClaimsManager().claim(player.level().dimension().location(), chunk.x, chunk.z);
                System.out.println("  claimed chunk " + chunk.x + ", " + chunk.z);
            }
            // Puts the item with id w[3] into index 0 of the curio slot type w[2]; orElseThrow
            // fails with a runtime error when the player has no curios inventory.
            case "curio" -> CuriosApi.getCuriosInventory(player(w[1])).orElseThrow()
                    .setEquippedCurio(w[2], 0, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[3]))));
            case "inv" -> {
                ServerPlayer player = player(w[1]);
                // Each curio slot type is listed with the stacks it holds, in the form "type:
                // [count id, ...]".
                List<String> curios = CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios().entrySet().stream()
                        .map(slot -> slot.getKey() + ": " + slot.getValue().stream().map(Host::stack).toList()).toList();
                // The open menu is listed only while a ChestMenu is open; otherwise that part is
                // left out.
                System.out.println("  inventory " + slots(player.getInventory()) + ", grid " + slots(player.inventoryMenu.getCraftSlots())
                        + ", ender chest " + slots(player.getEnderChestInventory()) + ", curios " + curios
                        + (player.containerMenu instanceof ChestMenu menu ? ", open menu " + slots(menu.getContainer()) : ""));
            }
            case "light" -> {
                // What flint and steel does on a portal frame: ask first, then fill the portal.
                ServerLevel level = player(w[1]).serverLevel();
                BlockPos pos = new BlockPos(i(w[2]), i(w[3]), i(w[4]));
                // The event is posted first, and the portal block is placed only if no listener
                // cancelled it.
                BlockEvent.PortalSpawnEvent event = NeoForge.EVENT_BUS.post(
                        new BlockEvent.PortalSpawnEvent(level, pos, Blocks.NETHER_PORTAL.defaultBlockState()));
                if (!event.isCanceled()) level.setBlockAndUpdate(pos, Blocks.NETHER_PORTAL.defaultBlockState());
                System.out.println("  portal " + (event.isCanceled() ? "refused" : "lit"));
            }
            case "portal" -> {
                // The player steps into the portal block there; its destination decides where they go.
                ServerPlayer player = player(w[1]);
                BlockPos pos = new BlockPos(i(w[2]), i(w[3]), i(w[4]));
                // A block other than a nether portal ends the action here; report still runs
                // afterwards.
                if (!(player.serverLevel().getBlockState(pos).getBlock() instanceof NetherPortalBlock portal)) {
                    System.out.println("  no portal there");
                    return;
                }
                // The player is placed at the centre of the portal block first, so the destination
                // is worked out from inside the portal.
                player.teleportTo(player.serverLevel(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, player.getYRot(), player.getXRot());
                DimensionTransition to = portal.getPortalDestination(player.serverLevel(), player, pos);
                // With no destination, the player stays standing in the portal block.
                if (to != null) player.teleportTo(to.newLevel(), to.pos().x, to.pos().y, to.pos().z, player.getYRot(), player.getXRot());
                System.out.println("  " + (to == null ? "the portal led nowhere" : "went to " + to.newLevel().dimension().location()
                        + " at " + player.blockPosition().toShortString()));
            }
            case "respawn" -> {
                // At the respawn point (bed or anchor) if one is set, else at the world spawn.
                ServerPlayer player = player(w[1]);
                BlockPos point = player.getRespawnPosition();
                // With a respawn point set, its own dimension is used; without one, the overworld
                // and its shared spawn.
                ServerLevel level = point == null ? server.overworld() : server.getLevel(player.getRespawnDimension());
                BlockPos spawn = point == null ? level.getSharedSpawnPos() : point;
                player.teleportTo(level, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
                // The respawn event is posted after the move, so its listeners see the player
                // already at the spawn point; false marks this as not coming back from the End.
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
            }
            case "bed" -> player(w[1]).setRespawnPosition(player(w[1]).serverLevel().dimension(),
                    new BlockPos(i(w[2]), i(w[3]), i(w[4])), 0, false, true);
            case "where" -> System.out.println("  " + w[1] + " is in " + player(w[1]).serverLevel().dimension().location() + " at "
                    + player(w[1]).blockPosition().toShortString() + ", " + player(w[1]).gameMode.getGameModeForPlayer().getName());
            case "biome" -> {
                // Fails with "no biome <id>" when w[6] names no known biome.
                Holder<Biome> biome = Objects.requireNonNull(Biome.BIOMES.get(ResourceLocation.parse(w[6])), "no biome " + w[6]);
                // The bounds are inclusive: "biome w 0 0 1 1 id" sets four (x, z) pairs; when a
                // start is above its end, nothing is set.
                for (int x = i(w[2]); x <= i(w[4]); x++) for (int z = i(w[3]); z <= i(w[5]); z++) level(w[1]).setBiome(x, z, biome);
            }
            // The box is 16 blocks across and centred on the player, so it reaches 8 blocks each
            // way.
            case "items" -> player(w[1]).serverLevel().getEntitiesOfClass(ItemEntity.class, AABB.ofSize(player(w[1]).position(), 16, 16, 16),
                    item -> true).forEach(item -> System.out.println("  item " + item.getItem().getCount() + " "
                    + BuiltInRegistries.ITEM.getKey(item.getItem().getItem()) + " at " + item.blockPosition().toShortString()));
            // Sets the block with id w[5] in world w[1], given as a dimension id, at the given
            // position.
            case "setblock" -> level(w[1]).setBlockAndUpdate(new BlockPos(i(w[2]), i(w[3]), i(w[4])),
                    BuiltInRegistries.BLOCK.get(ResourceLocation.parse(w[5])).defaultBlockState());
            case "give" -> {
                // The count defaults to 1 when w[3] is missing.
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[2])),
                        w.length > 3 ? i(w[3]) : 1);
                // "grid" puts the stack into the player's 2x2 crafting grid instead.
                if (w.length > 4 && w[4].equals("grid")) player(w[1]).inventoryMenu.getCraftSlots().setItem(0, stack);
                else player(w[1]).getInventory().add(stack);
            }
            // Sets the selected hotbar index directly.
            case "hold" -> player(w[1]).getInventory().selected = i(w[2]);
            case "sneak" -> player(w[1]).setShiftKeyDown(w[2].equals("on"));
            // An unknown game mode name falls back to survival.
            case "gamemode" -> player(w[1]).setGameMode(GameType.byName(w[2], GameType.SURVIVAL));
            case "render" -> {
                // Rendered as seen from the player, so the renderer's label range applies.
                Minecraft minecraft = Minecraft.getInstance();
                EntityRenderDispatcher dispatcher = minecraft.entityRenderDispatcher;
                // The camera is placed at the player's eyes, so distance-based choices in the
                // renderer use that point.
                dispatcher.camera = player(w[1]).getEyePosition();
                // The three logs are cleared first, so the line printed below shows only what this
                // single render produced.
                minecraft.font.drawn.clear();
                minecraft.itemRenderer.rendered.clear();
                minecraft.itemInHandRenderer.rendered.clear();
                Entity target = target(player(w[1]), w[2]);
                dispatcher.render(target);
                System.out.println("  labels: " + minecraft.font.drawn + ", items: " + minecraft.itemRenderer.rendered
                        + ", held and head: " + minecraft.itemInHandRenderer.rendered);
                // What a player-shaped renderer chose: skin, model, pose (x, y, z rotations in radians), crouch and scale.
                EntityRenderer<? super Entity> renderer = dispatcher.getRenderer(target);
                // Pose details are printed only when the renderer is a living-entity renderer
                // whose model is a player model.
                if (renderer instanceof LivingEntityRenderer<?, ?> living && living.getModel() instanceof PlayerModel<?> model)
                    System.out.println("  skin " + renderer.getTextureLocation(target) + (model.slim ? ", slim" : ", wide")
                            + ", right arm " + angles(model.rightArm) + ", left arm " + angles(model.leftArm) + ", head "
                            + angles(model.head) + ", crouch " + model.crouching + ", scale " + target.getScale());
            }
            // Builds creative tab w[2] for player w[1] and prints the display names of its items;
            // the boolean says whether the player has permission level 2.
            case "tab" -> System.out.println("  tab " + w[2] + ": " + ModLoader.buildTab(
                    ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse(w[2])),
                    player(w[1]).hasPermissions(2)).stream().map(stack -> stack.getHoverName().getString()).toList());
            default -> {
                // "<name> /command ..." runs a command as that player.
                if (w.length > 1 && w[1].startsWith("/")) {
                    // Everything after the name is passed on, trimmed, so "Bob /tp" runs "/tp"
                    // with Bob as the source.
                    server.getCommands().performPrefixedCommand(player(w[0]).createCommandSourceStack(),
                            line.substring(w[0].length()).trim());
                } else {
                    System.out.println("  unknown action");
                }
            }
        }
    }

    /** The game's order for a right-click on a block: the event first, then the held item. */
    private void useOn(ServerPlayer player, BlockPos pos, Direction face) {
        // The right-click event is posted before the item is used, and a cancelled event ends the
        // use without touching the item.
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, face));
        if (event.isCanceled()) return;
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        // The hit point is the bottom centre of the block; the printed value is the
        // InteractionResult of the held item's useOn.
        System.out.println("  " + held.getItem().useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND,
                held, pos, face, Vec3.atBottomCenterOf(pos))));
    }

    /** Prints what each player received since the last action, and saves a newly opened screen. */
    private void report() throws Exception {
        // For each player, chat messages print with "<-" and packets with "<="; both lists are
        // cleared afterwards, so each report shows only what arrived since the last one.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            for (Component message : player.received) {
                System.out.println("  " + player.getGameProfile().getName() + " <- " + message.getString());
            }
            player.received.clear();
            for (Packet<?> packet : player.connection.sent) System.out.println("  " + player.getGameProfile().getName() + " <= " + packet);
            player.connection.sent.clear();
        }
        Screen screen = Minecraft.getInstance().screen;
        // add returns false for a screen already saved, so a screen still open on later lines is
        // written only once.
        if (screen != null && saved.add(screen)) {
            // For example, the third screen saved, titled "Teleport Menu", is written as
            // "03-teleport_menu.png"; each run of characters other than lowercase letters and
            // digits becomes "_".
            Path file = screens.resolve(String.format("%02d-%s.png", ++screenCount,
                    screen.getTitle().getString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_")));
            Minecraft minecraft = Minecraft.getInstance();
            // The image has the client window's size in ARGB pixels.
            BufferedImage image = new BufferedImage(minecraft.width, minecraft.height, BufferedImage.TYPE_INT_ARGB);
            // The mouse is given at (-1, -1), outside the image, and the partial tick is 0.
            screen.render(new GuiGraphics(image), -1, -1, 0.0f);
            ImageIO.write(image, "png", file.toFile());
            System.out.println("  screen '" + screen.getTitle().getString() + "' saved to " + file);
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        // An unknown name throws a runtime error that main prints, and the script carries on.
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    /** A player by name, an entity by "#id", or the nearest entity of a type id such as ixleza:scrap_shop. */
    private Entity target(ServerPlayer actor, String what) {
        // "#12" looks up the entity with id 12 in the actor's level; the result is null when no
        // entity has that id.
        if (what.startsWith("#")) return actor.level().getEntity(i(what.substring(1)));
        // A player name takes precedence over a type id.
        ServerPlayer player = server.getPlayerList().getPlayerByName(what);
        if (player != null) return player;
        // Searches a box 512 blocks across around the actor, so 256 each way, and keeps the entity
        // of that type nearest by squared distance; the actor itself counts when its type matches.
        return actor.serverLevel().getEntitiesOfClass(Entity.class, AABB.ofSize(actor.position(), 512, 512, 512),
                        entity -> true).stream()
                .filter(entity -> BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString().equals(what))
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(actor)))
                .orElseThrow(() -> new IllegalArgumentException("no " + what + " here"));
    }

    /** The filled slots of a container, as "slot: count item". */
    private static List<String> slots(Container container) {
        // Empty slots are skipped but the remaining ones keep their indices, giving for example
        // "2: 1 minecraft:grass_block".
        List<String> out = new ArrayList<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++)
            if (!container.getItem(slot).isEmpty()) out.add(slot + ": " + stack(container.getItem(slot)));
        return out;
    }

    private static String stack(ItemStack stack) {
        // The count, a space, then the item's registry id, such as "1 minecraft:compass".
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    private static String angles(ModelPart part) {
        // Rotations in radians, each rounded to two decimal places.
        return String.format("[%.2f, %.2f, %.2f]", part.xRot, part.yRot, part.zRot);
    }

    private ServerLevel level(String id) {
        // Finds the world by its dimension id; the server returns null when no world with that id
        // is loaded.
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id)));
    }

    private static int i(String text) {
        // A malformed number throws NumberFormatException, which main prints.
        return Integer.parseInt(text);
    }

    private static double d(String text) {
        return Double.parseDouble(text);
    }
}
