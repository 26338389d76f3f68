// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

/** Builds a recipe from its JSON file (data/<ns>/recipe/<name>.json, "type" = this serializer's id). */
public interface RecipeSerializer<T extends Recipe<?>> {
    T fromJson(JsonObject json);
}
