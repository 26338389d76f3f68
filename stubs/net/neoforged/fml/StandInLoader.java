// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.StandInEventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/** Loads the @Mod class found in the class-path directories, as the mod loader does. */
public final class StandInLoader {
    public record LoadedMod(IEventBus modBus, ModContainer container) {}

    /**
     * Constructs the @Mod class with (mod bus, ModContainer) and registers the @EventBusSubscriber classes (sorted by
     * name) of the side on the bus each names. Posts no events.
     */
    public static LoadedMod load(boolean client) {
        List<Class<?>> classes = scanClassPath();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        ModList.get().setLoaded(modClass.getAnnotation(Mod.class).value(), true);
        IEventBus modBus = new StandInEventBus(true);
        ModContainer container = new ModContainer();
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Constructing " + modClass.getName(), e);
        }
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        return new LoadedMod(modBus, container);
    }

    /**
     * Every class in the directories of the class path, loaded without initialising. The class loader lists those
     * directories as the resource "" (also the ones of the manifest Class-Path of surefire's booter jar).
     */
    private static List<Class<?>> scanClassPath() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Set<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                if (!url.getProtocol().equals("file")) continue;
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                            .forEach(name -> names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.')));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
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
}
