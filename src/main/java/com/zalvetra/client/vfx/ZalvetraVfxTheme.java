package com.zalvetra.client.vfx;

/**
 * Built-in theme presets.
 *
 * Each theme provides a starting colour palette for the three gradient slots
 * (primary / secondary / core), a dark-core flag, and a {@link #defaultStyle()}
 * built from those defaults.
 */
public enum ZalvetraVfxTheme {

    // ── Holy Radiance ─────────────────────────────────────────────────────
    HOLY_RADIANCE(
            1.00f, 0.84f, 0.30f,
            1.00f, 0.94f, 0.62f,
            1.00f, 0.99f, 0.92f,
            false
    ),

    // ── Shadow Abyss ─────────────────────────────────────────────────────
    SHADOW_ABYSS(
            0.52f, 0.14f, 0.88f,
            0.78f, 0.18f, 0.72f,
            0.04f, 0.01f, 0.08f,
            true
    ),

    // ── Crimson Inferno ───────────────────────────────────────────────────
    CRIMSON_INFERNO(
            1.00f, 0.36f, 0.08f,
            0.88f, 0.08f, 0.14f,
            1.00f, 0.95f, 0.74f,
            false
    ),

    // ── Water Torrent ─────────────────────────────────────────────────────
    WATER_TORRENT(
            0.14f, 0.72f, 0.98f,
            0.06f, 0.40f, 0.86f,
            0.90f, 0.98f, 1.00f,
            false
    ),

    // ── Thunder Storm ─────────────────────────────────────────────────────
    THUNDER_STORM(
            0.25f, 0.78f, 1.00f,
            0.46f, 0.42f, 1.00f,
            0.94f, 0.98f, 1.00f,
            false
    ),

    // ── Emerald Gale ─────────────────────────────────────────────────────
    EMERALD_GALE(
            0.14f, 0.92f, 0.58f,
            0.08f, 0.70f, 0.64f,
            0.90f, 1.00f, 0.96f,
            false
    ),

    // ── Void Astral ──────────────────────────────────────────────────────
    VOID_ASTRAL(
            0.38f, 0.36f, 0.98f,
            0.76f, 0.34f, 1.00f,
            0.96f, 0.94f, 1.00f,
            false
    );

    // ── Colour fields ────────────────────────────────────────────────────
    public final float defaultPrimaryR,   defaultPrimaryG,   defaultPrimaryB;
    /**
     * Components are floats in the 0–1 range, grouped as RGB triples in the order primary,
     * secondary, core.
     */
    public final float defaultSecondaryR, defaultSecondaryG, defaultSecondaryB;
    public final float defaultCoreR,      defaultCoreG,      defaultCoreB;
    /**
     * Only SHADOW_ABYSS sets this, paired with a near-black core colour.
     */
    public final boolean darkCore;

    /**
     * Argument order is primary RGB, then secondary RGB, then core RGB, then the dark-core flag.
     * Swapping groups silently swaps gradient slots.
     */
    ZalvetraVfxTheme(
            float pr, float pg, float pb,
            float sr, float sg, float sb,
            float cr, float cg, float cb,
            boolean darkCore
    ) {
        this.defaultPrimaryR   = pr;
        this.defaultPrimaryG   = pg;
        this.defaultPrimaryB   = pb;
        this.defaultSecondaryR = sr;
        this.defaultSecondaryG = sg;
        this.defaultSecondaryB = sb;
        this.defaultCoreR      = cr;
        this.defaultCoreG      = cg;
        this.defaultCoreB      = cb;
        this.darkCore          = darkCore;
    }

    /**
     * Returns a fresh {@link ZalvetraVfxStyle} pre-populated with this theme's default colours
     * and dark-core flag.
     */
    public ZalvetraVfxStyle defaultStyle() {
        // Every call builds a new style, so changing one style never changes the theme or other
        // styles.
        return new ZalvetraVfxStyle(
                this,
                defaultPrimaryR,   defaultPrimaryG,   defaultPrimaryB,
                defaultSecondaryR, defaultSecondaryG, defaultSecondaryB,
                defaultCoreR,      defaultCoreG,      defaultCoreB,
                darkCore,
                false
        );
    }
}
