// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import net.minecraft.resources.ResourceLocation;

/** A sprite's name and pixels; a null image is an empty (0x0) sprite. */
public record SpriteContents(ResourceLocation name, BufferedImage image) {
    public int width() { return image == null ? 0 : image.getWidth(); }

    public int height() { return image == null ? 0 : image.getHeight(); }
}
