// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final Map<Item, TextureAtlasSprite> sprites = new HashMap<>();

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return () -> sprites.computeIfAbsent(stack.getItem(), ItemRenderer::readSprite);
    }

    private static TextureAtlasSprite readSprite(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        try {
            return TextureAtlasSprite.read(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png"));
        } catch (IOException missing) {
            // A missing PNG gives an image-less sprite here, whereas the game falls back to its
            // missing-texture sprite.
            return new TextureAtlasSprite(new SpriteContents(null));
        }
    }
}
