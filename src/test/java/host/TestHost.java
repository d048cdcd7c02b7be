package host;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

/** The host's set-up shared by every test: the mods loaded as the loader joins them, one server. */
public final class TestHost {

    /** Started once for the whole run, as one game runs one server. */
    public static final MinecraftServer SERVER = start();

    private TestHost() {
    }

    private static MinecraftServer start() {
        try {
            ModLoader.loadMods();
            Path run = Files.createTempDirectory("host");
            MinecraftServer server = new MinecraftServer(run, List.of(ResourceLocation.parse("minecraft:creative")));
            server.start();
            return server;
        } catch (Exception error) {
            throw new IllegalStateException(error);
        }
    }

    /** A new player, first sent to the hub as on a real first login; op at level 4 when asked. */
    public static ServerPlayer login(String name, boolean op) {
        if (op) SERVER.getPlayerList().op(name, 4);
        ServerPlayer player = SERVER.getPlayerList().login(name);
        tick(1);
        player.received.clear();
        return player;
    }

    public static int run(ServerPlayer player, String command) {
        return SERVER.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /** Calls a mixin's private velvora$ handler, as its annotation would in the game (mixins aren't applied here). */
    public static Object handler(Class<?> mixin, Object self, Object... args) {
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.getName().startsWith("velvora$")).findFirst().orElseThrow();
        handler.setAccessible(true);
        try {
            return handler.invoke(self, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.tickServer();
    }

    /** What the player received since the last call, as plain text. */
    public static List<String> messages(ServerPlayer player) {
        List<String> texts = player.received.stream().map(Component::getString).toList();
        player.received.clear();
        return texts;
    }

    public static ServerLevel level(String id) {
        return SERVER.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id)));
    }
}
