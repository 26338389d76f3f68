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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * Reads shaders/core/<name>.json and checks that the vertex and fragment programs it names exist; compiles nothing.
 * Only the uniforms and samplers the json declares exist.
 */
public class ShaderInstance {
    private final String name;
    private final Map<String, Uniform> uniforms = new HashMap<>();
    private final Map<String, Object> samplers = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        this.name = location.toString();
        JsonObject json;
        try (InputStream in = provider.open(core(location, location.getPath() + ".json"))) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader json " + name, e);
        }
        for (String[] program : new String[][] {{"vertex", ".vsh"}, {"fragment", ".fsh"}}) {
            ResourceLocation id = ResourceLocation.parse(json.get(program[0]).getAsString());
            provider.open(core(id, id.getPath() + program[1])).close();
        }
        if (json.has("samplers")) {
            for (JsonElement sampler : json.getAsJsonArray("samplers")) samplers.put(sampler.getAsJsonObject().get("name").getAsString(), null);
        }
        if (json.has("uniforms")) {
            for (JsonElement element : json.getAsJsonArray("uniforms")) {
                JsonObject uniform = element.getAsJsonObject();
                float[] values = new float[uniform.get("count").getAsInt()];
                for (int i = 0; i < values.length && i < uniform.getAsJsonArray("values").size(); i++) {
                    values[i] = uniform.getAsJsonArray("values").get(i).getAsFloat();
                }
                String uniformName = uniform.get("name").getAsString();
                uniforms.put(uniformName, new Uniform(uniformName, values));
            }
        }
    }

    private static ResourceLocation core(ResourceLocation id, String file) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "shaders/core/" + file);
    }

    public String getName() { return name; }

    /** The declared uniform, or null. */
    public Uniform getUniform(String uniformName) { return uniforms.get(uniformName); }

    public void setSampler(String samplerName, Object value) { samplers.put(samplerName, value); }

    /** Stand-in: what the sampler was last set to (null when unset). */
    public Object getSampler(String samplerName) { return samplers.get(samplerName); }

    /** Stand-in: whether the json declares the sampler. */
    public boolean hasSampler(String samplerName) { return samplers.containsKey(samplerName); }
}
