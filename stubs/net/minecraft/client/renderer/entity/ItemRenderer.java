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

/** Item models whose particle sprite is assets/<ns>/textures/item/<path>.png on the classpath (0x0 when missing). */
public class ItemRenderer {
    private final Map<Item, BakedModel> models = new HashMap<>();

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return models.computeIfAbsent(stack.getItem(), item -> {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            TextureAtlasSprite sprite;
            try {
                sprite = TextureAtlasSprite.read(id, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png"));
            } catch (IOException missing) {
                sprite = new TextureAtlasSprite(new SpriteContents(id, null));
            }
            TextureAtlasSprite icon = sprite;
            return () -> icon;
        });
    }
}
