// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public record TextureAtlasSprite(SpriteContents contents) {
    /** Stand-in: the PNG at assets/<ns>/<path> on the classpath; a missing file throws. */
    public static TextureAtlasSprite read(ResourceLocation file) throws IOException {
        try (InputStream in = ResourceProvider.CLASSPATH.open(file)) {
            return new TextureAtlasSprite(new SpriteContents(ImageIO.read(in)));
        }
    }

    /** ABGR; not animated, so every frame is the image. */
    public int getPixelRGBA(int frame, int x, int y) {
        int argb = contents.image().getRGB(x, y);
        return argb & 0xFF00FF00 | (argb & 0xFF) << 16 | (argb >> 16 & 0xFF);
    }
}
