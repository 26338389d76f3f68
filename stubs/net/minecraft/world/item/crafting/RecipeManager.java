// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.ClasspathJson;

/**
 * The recipes of every data/<ns>/recipe/*.json on the classpath whose "type" names a serializer
 * registered in BuiltInRegistries.RECIPE_SERIALIZER (others are skipped). Read on first use, so
 * build or use it after the mod's registration has run.
 */
public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private List<RecipeHolder<?>> recipes;

    public RecipeManager() {}

    private synchronized List<RecipeHolder<?>> recipes() {
        if (recipes == null) {
            List<RecipeHolder<?>> loaded = new ArrayList<>();
            for (Map.Entry<ResourceLocation, JsonElement> e : ClasspathJson.find("data", "recipe").entrySet()) {
                try {
                    JsonObject json = e.getValue().getAsJsonObject();
                    ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
                    if (serializer == null) {
                        LOGGER.debug("Skipping recipe {}: no serializer {}", e.getKey(), type);
                        continue;
                    }
                    loaded.add(new RecipeHolder<>(e.getKey(), serializer.fromJson(json)));
                } catch (RuntimeException ex) {
                    LOGGER.error("Skipping recipe {}: {}", e.getKey(), ex.toString());
                }
            }
            recipes = List.copyOf(loaded);
        }
        return recipes;
    }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes(); }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return recipes().stream().filter(r -> r.id().equals(id)).findFirst();
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> r : recipes()) if (r.value().getType() == type) out.add((RecipeHolder<T>) r);
        return out;
    }

    /** The first recipe of the type that matches the input. */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        return this.<I, T>getAllRecipesFor(type).stream().filter(r -> r.value().matches(input, level)).findFirst();
    }
}
