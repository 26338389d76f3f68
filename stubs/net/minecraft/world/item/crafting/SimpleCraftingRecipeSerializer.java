// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.crafting;

import java.util.Locale;
import java.util.function.Function;

import com.google.gson.JsonObject;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Function<CraftingBookCategory, T> factory;

    public SimpleCraftingRecipeSerializer(Function<CraftingBookCategory, T> factory) {
        this.factory = factory;
    }

    @Override
    public T fromJson(JsonObject json) {
        String category = json.has("category") ? json.get("category").getAsString() : "misc";
        // Unknown category names throw IllegalArgumentException here, not a codec parse error.
        return factory.apply(CraftingBookCategory.valueOf(category.toUpperCase(Locale.ROOT)));
    }
}
