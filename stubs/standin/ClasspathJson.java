// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/** Reads the JSON files <root>/<namespace>/<folder>/<path>.json (root "data" or "assets") of the classpath's directories. */
public final class ClasspathJson {
    private ClasspathJson() {}

    public static Map<ResourceLocation, JsonElement> find(String root, String folder) {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ClasspathJson.class.getClassLoader().getResources(root))) {
                // Classpath roots inside jars are skipped here, though Minecraft also reads data
                // from mod jars.
                if (!url.getProtocol().equals("file")) continue;
                Path rootDir = Path.of(url.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(rootDir)) {
                    files = walk.filter(f -> f.toString().endsWith(".json")).sorted().toList();
                }
                for (Path file : files) {
                    // namespace, folder, path
                    String[] parts = rootDir.relativize(file).toString().replace('\\', '/').split("/", 3);
                    if (parts.length < 3 || !parts[1].equals(folder)) continue;
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
                    // The first file found for an id wins here, while in Minecraft a
                    // higher-priority pack overrides a lower one.
                    found.putIfAbsent(id, JsonParser.parseString(Files.readString(file)));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + root + "/*/" + folder, e);
        }
        return found;
    }
}
