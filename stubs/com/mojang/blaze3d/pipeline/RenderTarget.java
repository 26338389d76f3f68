// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: sizes and ids, no GL objects.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextGlId = 1;

    public int width;
    public int height;
    public int frameBufferId;
    protected int colorTextureId;
    public int filterMode;

    protected RenderTarget(int width, int height) {
        resize(width, height, false);
    }

    public void resize(int width, int height, boolean onOsx) {
        this.width = width;
        this.height = height;
        this.frameBufferId = nextGlId++;
        this.colorTextureId = nextGlId++;
    }

    public void setFilterMode(int filterMode) { this.filterMode = filterMode; }

    public int getColorTextureId() { return colorTextureId; }
}
