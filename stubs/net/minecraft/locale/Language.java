// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import standin.ClasspathJson;

public final class Language {
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Only en_us is loaded here, whereas the game's client uses the player's chosen
            // language.
            ClasspathJson.find("assets", "lang").forEach((id, json) -> {
                if (id.getPath().equals("en_us")) json.getAsJsonObject().entrySet().forEach(e -> instance.storage.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return instance;
    }

    public String getOrDefault(String key) { return storage.getOrDefault(key, key); }
}
