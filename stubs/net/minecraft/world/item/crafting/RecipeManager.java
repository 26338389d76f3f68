// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import standin.ClasspathJson;

public class RecipeManager {
    private List<RecipeHolder<?>> recipes;

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (recipes == null) {
            // Read on first use, once the mod's serializers are registered.
            recipes = new ArrayList<>();
            // Recipes come only from recipe JSON found on the classpath, unlike Minecraft's
            // data-pack reload, and one whose type has no registered serializer is left out
            // without any error.
            ClasspathJson.find("data", "recipe").forEach((id, json) -> {
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString()));
                if (serializer != null) recipes.add(new RecipeHolder<>(id, serializer.fromJson(json.getAsJsonObject())));
            });
        }
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) holder);
        }
        return Optional.empty();
    }
}
