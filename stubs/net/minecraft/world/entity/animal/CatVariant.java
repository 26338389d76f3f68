// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record CatVariant(ResourceLocation texture) {
    public static final ResourceKey<CatVariant> TABBY = key("tabby");
    public static final ResourceKey<CatVariant> BLACK = key("black");
    public static final ResourceKey<CatVariant> RED = key("red");
    public static final ResourceKey<CatVariant> SIAMESE = key("siamese");
    public static final ResourceKey<CatVariant> ALL_BLACK = key("all_black");
    /**
     * Five keys only; the real game registers eleven cat variants.
     */
    public static final List<ResourceKey<CatVariant>> ALL = List.of(TABBY, BLACK, RED, SIAMESE, ALL_BLACK);

    private static ResourceKey<CatVariant> key(String name) {
        return ResourceKey.create(Registries.CAT_VARIANT, ResourceLocation.withDefaultNamespace(name));
    }
}
