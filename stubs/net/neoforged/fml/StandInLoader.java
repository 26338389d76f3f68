// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.StandInEventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.StandInPayloads;

/** Loads the one @Mod class found in the class-path directories, as the mod loader does. */
public final class StandInLoader {
    public record LoadedMod(String modId, Object mod, StandInEventBus modBus, ModContainer container, boolean client) {
    }

    private StandInLoader() {
    }

    /**
     * Clears the game bus, the payload registrations and the loaded configs, then constructs the
     * @Mod class with (mod bus, ModContainer) and registers the mod's @EventBusSubscriber classes
     * (sorted by name) on the bus each names; with client false only those whose value includes
     * DEDICATED_SERVER, with client true only those whose value includes CLIENT. Posts no events.
     */
    public static LoadedMod load(boolean client) {
        NeoForge.EVENT_BUS.reset();
        StandInPayloads.reset();
        ModConfigSpec.unloadAll();

        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = StandInLoader.class.getClassLoader();
        List<Class<?>> classes = scan(loader);

        List<Class<?>> mods = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).toList();
        if (mods.size() != 1) {
            throw new IllegalStateException("Expected one @Mod class on the class path, found " + mods);
        }
        Class<?> modClass = mods.get(0);
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().setLoaded(modId, true);

        StandInEventBus modBus = new StandInEventBus(StandInEventBus.Kind.MOD);
        ModContainer container = new ModContainer(modId);
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Object mod = construct(modClass, modBus, container, dist);

        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            try {
                bus.register(c);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("@EventBusSubscriber " + c.getName() + ": " + e.getMessage(), e);
            }
        }
        return new LoadedMod(modId, mod, modBus, container, client);
    }

    private static Object construct(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) {
        Constructor<?> ctor = Arrays.stream(modClass.getConstructors())
                .max(Comparator.comparingInt(Constructor::getParameterCount))
                .orElseThrow(() -> new IllegalStateException(modClass + " has no public constructor"));
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) args[i] = modBus;
            else if (types[i] == ModContainer.class) args[i] = container;
            else if (types[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException("Unsupported @Mod constructor parameter " + types[i]);
        }
        try {
            return ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Constructing " + modClass.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Constructing " + modClass.getName(), e);
        }
    }

    /** Loads (without initialising) every class in the directories of the class path, sorted by name. */
    private static List<Class<?>> scan(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) addRoot(roots, Paths.get(entry));
        }
        if (loader instanceof URLClassLoader u) {
            for (URL url : u.getURLs()) addRoot(roots, toPath(url));
        }
        Set<String> names = new TreeSet<>();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    String rel = root.relativize(p).toString();
                    String name = rel.substring(0, rel.length() - ".class".length()).replace(File.separatorChar, '.');
                    if (!name.endsWith("module-info") && !name.endsWith("package-info")) names.add(name);
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here (e.g. a test class whose library is absent): not part of the mod
            }
        }
        return classes;
    }

    /** A directory is a root; a jar's manifest Class-Path (surefire's booter jar) is followed. */
    private static void addRoot(Set<Path> roots, Path path) {
        if (path == null) return;
        if (Files.isDirectory(path)) {
            roots.add(path.toAbsolutePath().normalize());
        } else if (Files.isRegularFile(path) && path.toString().endsWith(".jar")) {
            try (JarFile jar = new JarFile(path.toFile())) {
                Manifest mf = jar.getManifest();
                String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                if (cp == null) return;
                for (String item : cp.trim().split("\\s+")) {
                    try {
                        Path p = toPath(path.toUri().resolve(item).toURL());
                        if (p != null && Files.isDirectory(p)) roots.add(p.toAbsolutePath().normalize());
                    } catch (IOException | IllegalArgumentException e) {
                        // skip an unreadable entry
                    }
                }
            } catch (IOException e) {
                // not a readable jar: no roots from it
            }
        }
    }

    private static Path toPath(URL url) {
        try {
            return "file".equals(url.getProtocol()) ? Paths.get(url.toURI()) : null;
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }
}
