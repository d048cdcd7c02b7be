// Stand-in for NeoForge's net.neoforged.fml.ModLoader: finds, constructs and sets up the mods on the class path (host only).
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.spongepowered.asm.mixin.transformer.throwables.IllegalClassLoadError;

public final class ModLoader {
    /** One container (and mod bus) per mod id. */
    public static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();

    private ModLoader() {}

    /** Constructs every @Mod class listed by a META-INF/neoforge.mods.toml (common ones, then client ones), then runs the mod-bus setup events. */
    public static void loadMods() {
        if (!CONTAINERS.isEmpty()) return;
        Bootstrap.bootStrap();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> common = new ArrayList<>(), client = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Set<String> ids = new LinkedHashSet<>();
                List<Config> mods = TomlFormat.instance().createParser().parse(url).get("mods");
                for (Config mod : mods) ids.add(mod.get("modId"));
                ModList.get().ids.addAll(ids);
                for (String name : classNames(url)) {
                    Class<?> c;
                    // Mixin classes are applied to their targets and can't be loaded themselves.
                    try { c = Class.forName(name, false, loader); } catch (LinkageError | ClassNotFoundException | IllegalClassLoadError skipped) { continue; }
                    Mod mod = c.getAnnotation(Mod.class);
                    // A class whose dist list lacks DEDICATED_SERVER is still constructed here,
                    // after the others, whereas NeoForge constructs a mod class only on a side its
                    // dist list names.
                    if (mod != null && ids.contains(mod.value())) (List.of(mod.dist()).contains(Dist.DEDICATED_SERVER) ? common : client).add(c);
                }
            }
            common.addAll(client);
            for (Class<?> c : common) construct(c, c.getAnnotation(Mod.class).value());
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        Set<ResourceKey<? extends Registry<?>>> keys = new LinkedHashSet<>();
        Collections.addAll(keys, Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.MENU);
        keys.addAll(DeferredRegister.KEYS);
        for (ResourceKey<? extends Registry<?>> key : keys) post(new RegisterEvent(key));
        post(new EntityAttributeCreationEvent());
        post(new RegisterMenuScreensEvent());
        post(new EntityRenderersEvent.RegisterLayerDefinitions());
        post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** The stacks the mods add to a creative tab. */
    public static List<ItemStack> buildTab(ResourceKey<CreativeModeTab> tab, boolean hasPermissions) {
        return post(new BuildCreativeModeTabContentsEvent(tab, hasPermissions)).stacks;
    }

    private static <E extends Event> E post(E event) {
        for (ModContainer c : CONTAINERS.values()) c.getEventBus().post(event);
        return event;
    }

    /** Injects constructor parameters by type: the mod bus, the container, the dist. */
    private static void construct(Class<?> c, String id) throws Exception {
        ModContainer container = CONTAINERS.computeIfAbsent(id, k -> new ModContainer(k, BusBuilder.builder().build()));
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = Arrays.stream(ctor.getParameterTypes())
                .map(t -> t == IEventBus.class ? container.getEventBus() : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null)
                .toArray();
        ctor.newInstance(args);
    }

    /** Class names in the class-path root (directory or jar) holding this mods.toml. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.openConnection() instanceof JarURLConnection jar) {
            jar.getJarFile().stream().forEach(e -> names.add(e.getName()));
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) { files.forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/'))); }
        }
        names.removeIf(n -> !n.endsWith(".class") || n.contains("-"));
        names.replaceAll(n -> n.substring(0, n.length() - 6).replace('/', '.'));
        return names;
    }
}
