// Stand-in for NeoForge's start-up (FML on ModLauncher's transforming class loader): applies the mixin configs that
// each neoforge.mods.toml names, with the real Mixin library, before any game or mod class loads (host only).
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Defines the game's and the mods' classes itself, child-first, each passed through the Mixin transformer. A class
 * is theirs when it lies in a class-path root holding a META-INF/neoforge.mods.toml, or in the main class's root;
 * libraries, and this package, come from the parent.
 */
public final class TransformingClassLoader extends ClassLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private final List<String> roots;

    private TransformingClassLoader(ClassLoader parent, List<String> roots) {
        super(parent);
        this.roots = roots;
    }

    /**
     * Starts main's class again inside a transforming loader, as FML starts the game. Returns false when main
     * already runs inside one, and true once the relaunched main has returned.
     */
    public static boolean launch(Class<?> main, String[] args) throws Exception {
        ClassLoader parent = main.getClassLoader();
        if (parent instanceof TransformingClassLoader) return false;
        String mainFile = main.getName().replace('.', '/') + ".class";
        List<String> roots = new ArrayList<>(List.of(root(parent.getResource(mainFile), mainFile)));
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (URL toml : Collections.list(parent.getResources(MODS_TOML))) {
            roots.add(root(toml, MODS_TOML));
            List<Config> mixins = TomlFormat.instance().createParser().parse(toml).get("mixins");
            if (mixins != null) for (Config mixin : mixins) Mixins.addConfiguration(mixin.get("config"));
        }
        LoaderMixinService.startDefaultPhase();
        ClassLoader loader = new TransformingClassLoader(parent, roots);
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass(main.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
        return true;
    }

    /** The class-path root (a directory or a jar) that holds the file at this URL. */
    private static String root(URL url, String file) {
        String whole = url.toString();
        return whole.substring(0, whole.length() - file.length());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            URL url = name.startsWith(getClass().getPackageName() + ".") ? null : getParent().getResource(name.replace('.', '/') + ".class");
            if (url == null || roots.stream().noneMatch(url.toString()::startsWith)) return super.loadClass(name, resolve);
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                bytes = LoaderMixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
