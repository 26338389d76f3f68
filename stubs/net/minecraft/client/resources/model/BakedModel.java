// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

@FunctionalInterface
public interface BakedModel {
    TextureAtlasSprite getParticleIcon();
}
