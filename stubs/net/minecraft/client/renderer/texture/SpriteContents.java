// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public record SpriteContents(BufferedImage image) {
    public int width() { return image == null ? 0 : image.getWidth(); }

    public int height() { return image == null ? 0 : image.getHeight(); }
}
