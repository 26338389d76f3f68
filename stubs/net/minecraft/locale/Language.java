// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import standin.ClasspathJson;

/**
 * English (en_us) text from every assets/<ns>/lang/en_us.json on the classpath. It is loaded on
 * first use and loaded again when a new namespace appears in the built-in registries (so a mod
 * registered later is picked up); the first file on the classpath wins for a key.
 */
public final class Language {
    private static Language instance;
    private static Set<String> loadedFor = Set.of();
    private static int registrySizes = -1;

    private final Map<String, String> storage;

    private Language(Map<String, String> storage) {
        this.storage = storage;
    }

    public static synchronized Language getInstance() {
        int sizes = 0;
        for (Registry<?> r : BuiltInRegistries.REGISTRY) sizes += r.size();
        if (instance == null || sizes != registrySizes) {
            registrySizes = sizes;
            Set<String> namespaces = new TreeSet<>();
            namespaces.add(ResourceLocation.DEFAULT_NAMESPACE);
            for (Registry<?> r : BuiltInRegistries.REGISTRY) for (ResourceLocation id : r.keySet()) namespaces.add(id.getNamespace());
            if (instance == null || !loadedFor.containsAll(namespaces)) {
                instance = load(namespaces);
                loadedFor = namespaces;
            }
        }
        return instance;
    }

    /** Forgets the loaded text; the next getInstance() reads the files again. */
    public static synchronized void reload() {
        instance = null;
    }

    private static Language load(Set<String> namespaces) {
        Map<String, String> map = new HashMap<>();
        for (ClasspathJson.Entry e : ClasspathJson.list("assets", "lang", namespaces)) {
            if (!e.id().getPath().equals("en_us") || !e.json().isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> kv : e.json().getAsJsonObject().entrySet()) {
                if (kv.getValue().isJsonPrimitive()) map.putIfAbsent(kv.getKey(), kv.getValue().getAsString());
            }
        }
        return new Language(map);
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return storage.getOrDefault(key, fallback); }

    public boolean has(String key) { return storage.containsKey(key); }
}
