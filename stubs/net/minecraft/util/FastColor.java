// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.util;

/**
 * Keeps only channel getters and ARGB32.color from the game's larger set of helpers.
 */
public final class FastColor {
    private FastColor() {}

    public static final class ABGR32 {
        private ABGR32() {}
        public static int alpha(int c) { return c >>> 24; }
        public static int blue(int c) { return c >> 16 & 0xFF; }
        public static int green(int c) { return c >> 8 & 0xFF; }
        public static int red(int c) { return c & 0xFF; }
    }

    public static final class ARGB32 {
        private ARGB32() {}
        public static int alpha(int c) { return c >>> 24; }
        public static int red(int c) { return c >> 16 & 0xFF; }
        public static int green(int c) { return c >> 8 & 0xFF; }
        public static int blue(int c) { return c & 0xFF; }
        public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
    }
}
