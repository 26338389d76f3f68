// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) { this.contents = contents; }

    /** Stand-in: the sprite "name" read from the PNG "file" on the classpath; a missing or unreadable file throws. */
    public static TextureAtlasSprite read(ResourceLocation name, ResourceLocation file) throws IOException {
        try (InputStream in = ResourceProvider.CLASSPATH.open(file)) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) throw new IOException("Not an image: " + file);
            return new TextureAtlasSprite(new SpriteContents(name, image));
        }
    }

    public SpriteContents contents() { return contents; }

    /** The pixel packed as ABGR (frames are not animated here: every frame is the image). */
    public int getPixelRGBA(int frame, int x, int y) {
        int argb = contents.image().getRGB(x, y);
        return argb & 0xFF00FF00 | (argb & 0xFF) << 16 | (argb >> 16 & 0xFF);
    }
}
