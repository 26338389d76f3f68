// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: records the GL calls, draws nothing.
package org.lwjgl.opengl;

public class GL30 extends GL11 {
    public static final int GL_DRAW_FRAMEBUFFER_BINDING = 0x8CA6;
    public static final int GL_READ_FRAMEBUFFER = 0x8CA8;
    public static final int GL_DRAW_FRAMEBUFFER = 0x8CA9;
    public static final int GL_READ_FRAMEBUFFER_BINDING = 0x8CAA;

    public static void glBindFramebuffer(int target, int framebuffer) {
        record("glBindFramebuffer", target, framebuffer);
        FRAMEBUFFERS.put(target, framebuffer);
    }

    public static void glBlitFramebuffer(int srcX0, int srcY0, int srcX1, int srcY1,
                                         int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
        record("glBlitFramebuffer", srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter);
    }
}
