// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    /** <ns>:<path> is assets/<ns>/<path> on the classpath; a missing file throws. */
    ResourceProvider CLASSPATH = location -> {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ResourceProvider.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    };

    InputStream open(ResourceLocation location) throws IOException;
}
