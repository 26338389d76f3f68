// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the JSON files <root>/<namespace>/<folder>/<path>.json (root "data" or "assets") in every
 * classpath entry: the directories and jars of java.class.path (and the Class-Path of their
 * manifests), plus the roots the class loader serves root/ and root/<ns>/<folder> from. The id of
 * a file is namespace:path.
 */
public final class ClasspathJson {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClasspathJson.class);

    public record Entry(ResourceLocation id, JsonElement json, String source) {}

    private ClasspathJson() {}

    /** The first file for each id, in classpath order. */
    public static Map<ResourceLocation, JsonElement> find(String root, String folder) {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        for (Entry e : list(root, folder, Set.of())) found.putIfAbsent(e.id(), e.json());
        return found;
    }

    /** Every file, in classpath order (an id may occur more than once). */
    public static List<Entry> list(String root, String folder, Collection<String> namespaces) {
        List<Entry> out = new ArrayList<>();
        for (Path base : roots(root, folder, namespaces)) {
            try {
                if (Files.isDirectory(base)) scanDirectory(base, root, folder, out);
                else if (Files.isRegularFile(base)) scanJar(base, root, folder, out);
            } catch (IOException e) {
                LOGGER.warn("Cannot read classpath entry {}: {}", base, e.toString());
            }
        }
        return out;
    }

    private static Set<Path> roots(String root, String folder, Collection<String> namespaces) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            Path p = Path.of(entry).toAbsolutePath().normalize();
            roots.add(p);
            if (Files.isRegularFile(p)) addManifestClassPath(p, roots);
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ClasspathJson.class.getClassLoader();
        List<String> names = new ArrayList<>();
        names.add(root);
        for (String ns : namespaces) names.add(root + "/" + ns + "/" + folder);
        for (String name : names) {
            try {
                Enumeration<URL> urls = loader.getResources(name);
                while (urls.hasMoreElements()) {
                    Path p = rootOf(urls.nextElement(), name);
                    if (p != null) roots.add(p);
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Cannot list class loader resources {}: {}", name, e.toString());
            }
        }
        return roots;
    }

    private static void addManifestClassPath(Path jar, Set<Path> roots) {
        try (JarFile jf = new JarFile(jar.toFile())) {
            Manifest mf = jf.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            for (String token : cp.trim().split("\\s+")) {
                if (token.isEmpty()) continue;
                try {
                    URI uri = new URI(token);
                    Path p = uri.getScheme() != null ? Path.of(uri) : jar.getParent().resolve(uri.getPath());
                    roots.add(p.toAbsolutePath().normalize());
                } catch (Exception e) {
                    LOGGER.warn("Bad manifest Class-Path entry {} in {}", token, jar);
                }
            }
        } catch (IOException e) {
            // not a jar
        }
    }

    /** The classpath root (directory or jar) a resource URL for name comes from. */
    private static Path rootOf(URL url, String name) {
        try {
            if (url.getProtocol().equals("file")) {
                Path p = Path.of(url.toURI());
                for (String ignored : name.split("/")) p = p.getParent();
                return p.toAbsolutePath().normalize();
            }
            if (url.getProtocol().equals("jar")) {
                String spec = url.getPath();
                int bang = spec.indexOf("!/");
                return Path.of(new URI(spec.substring(0, bang))).toAbsolutePath().normalize();
            }
        } catch (Exception e) {
            LOGGER.warn("Cannot locate classpath root of {}: {}", url, e.toString());
        }
        return null;
    }

    private static void scanDirectory(Path base, String root, String folder, List<Entry> out) throws IOException {
        Path rootDir = base.resolve(root);
        if (!Files.isDirectory(rootDir)) return;
        List<Path> namespaceDirs;
        try (Stream<Path> s = Files.list(rootDir)) {
            namespaceDirs = s.filter(Files::isDirectory).sorted().toList();
        }
        for (Path nsDir : namespaceDirs) {
            Path dir = nsDir.resolve(folder);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(f -> Files.isRegularFile(f) && f.getFileName().toString().endsWith(".json")).sorted().toList();
            }
            for (Path f : files) {
                String rel = dir.relativize(f).toString().replace(File.separatorChar, '/');
                try (InputStream in = Files.newInputStream(f)) {
                    add(nsDir.getFileName().toString(), rel, in, f.toString(), out);
                }
            }
        }
    }

    private static void scanJar(Path jar, String root, String folder, List<Entry> out) throws IOException {
        try (JarFile jf = new JarFile(jar.toFile())) {
            List<JarEntry> entries = jf.stream().filter(e -> !e.isDirectory() && e.getName().endsWith(".json")).toList();
            for (JarEntry e : entries) {
                String[] parts = e.getName().split("/", 3);
                if (parts.length < 3 || !parts[0].equals(root) || !parts[2].startsWith(folder + "/")) continue;
                try (InputStream in = jf.getInputStream(e)) {
                    add(parts[1], parts[2].substring(folder.length() + 1), in, jar + "!/" + e.getName(), out);
                }
            }
        }
    }

    private static void add(String namespace, String relPath, InputStream in, String source, List<Entry> out) {
        String path = relPath.substring(0, relPath.length() - ".json".length());
        if (!ResourceLocation.validNamespace(namespace) || !ResourceLocation.validPath(path)) {
            LOGGER.warn("Skipping {}: not a valid id {}:{}", source, namespace, path);
            return;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            out.add(new Entry(ResourceLocation.fromNamespaceAndPath(namespace, path), JsonParser.parseReader(reader), source));
        } catch (Exception e) {
            LOGGER.warn("Skipping {}: {}", source, e.toString());
        }
    }
}
