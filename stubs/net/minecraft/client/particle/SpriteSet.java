// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

@FunctionalInterface
public interface SpriteSet {
    /** The frame for a particle of that age and lifetime, first to last. */
    TextureAtlasSprite get(int age, int lifetime);
}
