/*
 * Holds the mod's deferred register of recipe serializers under the "zalvetra" namespace. At
 * present it declares one serializer, for the alloy bone infusion crafting recipe.
 */
package com.zalvetra.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 模组配方序列化器注册入口。
 */
public final class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "zalvetra");

    /**
     * 铸源接魂配方序列化器。
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AlloyBoneInfusionRecipe>> ALLOY_BONE_INFUSION =
            RECIPE_SERIALIZERS.register("alloy_bone_infusion",
                    () -> new SimpleCraftingRecipeSerializer<>(AlloyBoneInfusionRecipe::new));

    /**
     * Static holder only; no instances are ever created.
     */
    private ModRecipes() {
    }
}
