// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: sizes and ids, no GL objects.
package com.mojang.blaze3d.pipeline;

public class TextureTarget {
    private static int nextGlId = 1;

    public int width;
    public int height;
    public int frameBufferId;
    private int colorTextureId;

    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) { resize(width, height, onOsx); }

    public void resize(int width, int height, boolean onOsx) {
        this.width = width;
        this.height = height;
        frameBufferId = nextGlId++;
        colorTextureId = nextGlId++;
    }

    public void setFilterMode(int filterMode) {}

    public int getColorTextureId() { return colorTextureId; }
}
