// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** Reads shaders/core/<name>.json and checks that its programs exist; compiles nothing. */
public class ShaderInstance {
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        JsonObject json;
        try (InputStream in = provider.open(core(location, ".json"))) {
            json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
        provider.open(core(ResourceLocation.parse(json.get("vertex").getAsString()), ".vsh")).close();
        provider.open(core(ResourceLocation.parse(json.get("fragment").getAsString()), ".fsh")).close();
        for (JsonElement element : json.getAsJsonArray("uniforms")) {
            JsonObject uniform = element.getAsJsonObject();
            float[] values = new float[uniform.get("count").getAsInt()];
            for (int i = 0; i < values.length; i++) values[i] = uniform.getAsJsonArray("values").get(i).getAsFloat();
            uniforms.put(uniform.get("name").getAsString(), new Uniform(values));
        }
    }

    private static ResourceLocation core(ResourceLocation id, String extension) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "shaders/core/" + id.getPath() + extension);
    }

    public Uniform getUniform(String name) { return uniforms.get(name); }

    /**
     * This ignores the sampler, whereas the game stores it to bind when the shader is applied.
     */
    public void setSampler(String name, Object value) {}
}
