package com.zalvetra.client.vfx;

import net.minecraft.util.Mth;

/**
 * One effect style: a theme, a primary-to-secondary colour gradient, a core colour and two flags.
 * Colour components are floats in the 0–1 range.
 *
 * @param darkCore      the core is drawn dark instead of bright
 * @param enchantedWarp the style's trails also draw the space-warp pass (the carried item has a glint)
 */
public record ZalvetraVfxStyle(
        ZalvetraVfxTheme theme,
        float primaryR, float primaryG, float primaryB,
        float secondaryR, float secondaryG, float secondaryB,
        float coreR, float coreG, float coreB,
        boolean darkCore,
        boolean enchantedWarp) {

    /**
     * The gradient colour at {@code t} (0 = primary, 1 = secondary). The sample point drifts by up
     * to ±0.08 with time, one slow sway every ~4.8 s, so effects shimmer without changing palette.
     */
    public float[] sampleRgb(float t, float timeSec) {
        float drifted = Mth.clamp(t + 0.08f * Mth.sin(timeSec * 1.3f + t * Mth.TWO_PI), 0.0f, 1.0f);
        return new float[]{
                Mth.lerp(drifted, primaryR, secondaryR),
                Mth.lerp(drifted, primaryG, secondaryG),
                Mth.lerp(drifted, primaryB, secondaryB)
        };
    }

    /** {@link #sampleRgb} packed as ARGB with the given alpha. */
    public int sampleColor(float t, float timeSec, float alpha) {
        float[] rgb = sampleRgb(t, timeSec);
        return packArgb(rgb[0], rgb[1], rgb[2], alpha);
    }

    /** The core colour packed as ARGB with the given alpha. */
    public int sampleCore(float alpha) {
        return packArgb(coreR, coreG, coreB, alpha);
    }

    /** Packs 0–1 components (clamped) into an ARGB int, e.g. (1, 0, 0, 0.5) gives 0x80FF0000. */
    public static int packArgb(float r, float g, float b, float a) {
        return channel(a) << 24 | channel(r) << 16 | channel(g) << 8 | channel(b);
    }

    private static int channel(float v) {
        return Math.round(Mth.clamp(v, 0.0f, 1.0f) * 255.0f);
    }

    /**
     * HSV to RGB. The hue is a 0–1 fraction of the colour wheel (wrapping), saturation and value
     * are 0–1.
     */
    public static float[] hsvToRgb(float h, float s, float v) {
        float hue = (h - (float) Math.floor(h)) * 6.0f;
        int sector = Math.min(5, (int) hue);
        float f = hue - sector;
        float p = v * (1.0f - s);
        float q = v * (1.0f - s * f);
        float u = v * (1.0f - s * (1.0f - f));
        return switch (sector) {
            case 0 -> new float[]{v, u, p};
            case 1 -> new float[]{q, v, p};
            case 2 -> new float[]{p, v, u};
            case 3 -> new float[]{p, q, v};
            case 4 -> new float[]{u, p, v};
            default -> new float[]{v, p, q};
        };
    }

    /**
     * RGB to HSV: {hue in degrees 0–360, saturation 0–1, value 0–1}. Grays have hue 0 and
     * saturation 0.
     */
    public static float[] rgbToHsv(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b));
        float delta = max - Math.min(r, Math.min(g, b));
        float hue = 0.0f;
        if (delta > 0.0f) {
            if (max == r) {
                hue = 60.0f * (((g - b) / delta) % 6.0f);
            } else if (max == g) {
                hue = 60.0f * ((b - r) / delta + 2.0f);
            } else {
                hue = 60.0f * ((r - g) / delta + 4.0f);
            }
            if (hue < 0.0f) {
                hue += 360.0f;
            }
        }
        return new float[]{hue, max > 0.0f ? delta / max : 0.0f, max};
    }
}
