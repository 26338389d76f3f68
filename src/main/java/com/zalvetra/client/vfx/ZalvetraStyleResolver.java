/*
 * Picks the visual-effect style for an entity on the client by combining a per-species base style
 * with the dominant color of whatever it holds. resolveById looks the entity up in the client
 * level and calls resolveEntity; when the entity is absent it falls back to a style cached by
 * entity ID. resolveEntity takes the species style from resolveSpeciesStyle and samples the held
 * item's texture through extractItemDominantColor. It then chooses a theme with
 * pickThemeFromItemAndSpecies and mixes theme defaults, species colors and item color into
 * primary, secondary and core colors. Two static access-ordered maps keep results across calls and
 * are emptied together by clearCache.
 */
package com.zalvetra.client.vfx;

import com.zalvetra.weapon.WeaponEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 样式解析核心引擎（客户端版本）。
 *
 * <p>根据实体的物种以及其手持物品（或武器实体携带的武器）的主色解析特效样式。
 */
public final class ZalvetraStyleResolver {

    /**
     * Access-ordered LinkedHashMap used as a least-recently-used cache of sampled item colors.
     * removeEldestEntry runs after each put, so when a 257th key arrives the entry least recently
     * read or written is dropped, which keeps at most 256 entries.
     */
    private static final Map<ItemColorKey, ExtractedItemColor> ITEM_COLOR_CACHE = new LinkedHashMap<>(128, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<ItemColorKey, ExtractedItemColor> eldest) {
            return size() > 256;
        }
    };

    /**
     * Same least-recently-used scheme, keyed by entity ID and capped at 128 styles; it lets
     * resolveById answer for IDs whose entity is no longer in the client level.
     */
    private static final Map<Integer, ZalvetraVfxStyle> ENTITY_STYLE_CACHE = new LinkedHashMap<>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, ZalvetraVfxStyle> eldest) {
            return size() > 128;
        }
    };

    /**
     * Cache key for sampled colors: stacks of the same Item with the same layer-0 tint share one
     * entry, with -1 standing for no tint.
     */
    private record ItemColorKey(Item item, int tint) {}

    /**
     * Dominant color of an item: r, g and b of the chosen color, its hue in degrees with
     * saturation and value from rgbToHsv, and the average value and saturation over all opaque
     * sampled pixels. valid is false when nothing could be sampled.
     */
    private record ExtractedItemColor(
            float r, float g, float b,
            float hue, float sat,
            float val,
            float avgVal,
            float avgSat,
            boolean valid) {
        /**
         * Returned when there is neither a readable sprite nor a tint. resolveEntity checks only
         * its valid flag and then keeps the species colors, so the other fields are not used
         * there.
         */
        static final ExtractedItemColor INVALID = new ExtractedItemColor(
                1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, false);
    }

    private ZalvetraStyleResolver() {}

    /**
     * Empties both caches together, so later lookups sample textures again. Until an entity is
     * resolved again, resolveById returns the default style for it while it is absent.
     */
    public static void clearCache() {
        ITEM_COLOR_CACHE.clear();
        ENTITY_STYLE_CACHE.clear();
    }

    /**
     * 根据实体 ID 解析出样式；实体不在客户端世界中时使用缓存结果。
     *
     * @param styleEntityId 主要用于样式提取的实体 ID
     * @param fallbackEntityId 后备实体 ID
     */
    public static ZalvetraVfxStyle resolveById(int styleEntityId, int fallbackEntityId) {
        // Live entities win over cached styles: the primary ID is tried first, then the fallback.
        // Only when neither is in the level, or there is no level, is the cache read in the same
        // order, ending in the holy radiance default.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            Entity primary = mc.level.getEntity(styleEntityId);
            if (primary != null) {
                ZalvetraVfxStyle style = resolveEntity(primary);
                ENTITY_STYLE_CACHE.put(styleEntityId, style);
                // Storing the primary's style under the fallback ID too means a later call in
                // which only the fallback ID can be found still gets the same look from the cache.
                if (fallbackEntityId != styleEntityId) {
                    ENTITY_STYLE_CACHE.put(fallbackEntityId, style);
                }
                return style;
            }
            // The fallback's style is cached only under its own ID, so any older entry for the
            // primary ID stays in place.
            if (fallbackEntityId != styleEntityId) {
                Entity fallback = mc.level.getEntity(fallbackEntityId);
                if (fallback != null) {
                    ZalvetraVfxStyle style = resolveEntity(fallback);
                    ENTITY_STYLE_CACHE.put(fallbackEntityId, style);
                    return style;
                }
            }
        }
        ZalvetraVfxStyle cached = ENTITY_STYLE_CACHE.get(styleEntityId);
        if (cached != null) {
            return cached;
        }
        cached = ENTITY_STYLE_CACHE.get(fallbackEntityId);
        if (cached != null) {
            return cached;
        }
        return ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle();
    }

    /**
     * Entities that are neither living nor weapon entities get the plain species style. For the
     * others, the main-hand item or the carried weapon decides the theme and colors.
     */
    public static ZalvetraVfxStyle resolveEntity(Entity entity) {
        ZalvetraVfxStyle speciesStyle = resolveSpeciesStyle(entity);
        ItemStack carried;
        if (entity instanceof LivingEntity living) {
            carried = living.getMainHandItem();
        } else if (entity instanceof WeaponEntity weapon) {
            carried = weapon.getWeapon();
        } else {
            return speciesStyle;
        }

        // An empty hand keeps the species style, except that a tame wolf moves its secondary color
        // 28 percent toward its collar color. For example, a secondary red of 0.5 with a collar
        // red of 1.0 becomes 0.5 + 0.28 × 0.5 = 0.64, and the enchant flag is false.
        if (carried.isEmpty()) {
            if (entity instanceof Wolf wolf && wolf.isTame()) {
                // The collar color is unpacked from its ARGB int: bits 16–23 are red, 8–15 green
                // and 0–7 blue, each divided by 255.
                int collarArgb = wolf.getCollarColor().getTextureDiffuseColor();
                float cr = ((collarArgb >> 16) & 0xFF) / 255.0f;
                float cg = ((collarArgb >> 8) & 0xFF) / 255.0f;
                float cb = (collarArgb & 0xFF) / 255.0f;
                float sr = Mth.lerp(0.28f, speciesStyle.secondaryR(), cr);
                float sg = Mth.lerp(0.28f, speciesStyle.secondaryG(), cg);
                float sb = Mth.lerp(0.28f, speciesStyle.secondaryB(), cb);
                return new ZalvetraVfxStyle(
                        speciesStyle.theme(),
                        speciesStyle.primaryR(), speciesStyle.primaryG(), speciesStyle.primaryB(),
                        sr, sg, sb,
                        speciesStyle.coreR(), speciesStyle.coreG(), speciesStyle.coreB(),
                        speciesStyle.darkCore(),
                        false
                );
            }
            return speciesStyle;
        }

        // The enchantment glint flag comes from hasFoil before color extraction, so it survives
        // even when no color can be sampled.
        boolean enchantedWarp = carried.hasFoil();
        ExtractedItemColor itemColor = extractItemDominantColor(carried);
        // With no usable item color, the species theme and colors stay as they are and only the
        // glint flag changes.
        if (!itemColor.valid()) {
            return new ZalvetraVfxStyle(
                    speciesStyle.theme(),
                    speciesStyle.primaryR(), speciesStyle.primaryG(), speciesStyle.primaryB(),
                    speciesStyle.secondaryR(), speciesStyle.secondaryG(), speciesStyle.secondaryB(),
                    speciesStyle.coreR(), speciesStyle.coreG(), speciesStyle.coreB(),
                    speciesStyle.darkCore(),
                    enchantedWarp
            );
        }

        ZalvetraVfxTheme finalTheme = pickThemeFromItemAndSpecies(carried, itemColor, speciesStyle.theme());

        float pr;
        float pg;
        float pb;
        float sr;
        float sg;
        float sb;
        float cr;
        float cg;
        float cb;

        boolean darkCore = finalTheme.darkCore;
        if (darkCore) {
            // In dark themes a saturated item (sat ≥ 0.25) gives a glow primary at the item hue,
            // with saturation scaled by 1.10 and clamped to 0.50–0.95 at a fixed value of 0.88.
            // hsvToRgb is given the hue divided by 360.
            if (itemColor.sat() >= 0.25f) {
                float[] glow = ZalvetraVfxStyle.hsvToRgb(itemColor.hue() / 360.0f, Mth.clamp(itemColor.sat() * 1.10f, 0.50f, 0.95f), 0.88f);
                pr = glow[0];
                pg = glow[1];
                pb = glow[2];
            } else {
                // 低饱和时主色由主题默认色与物种主色混合。
                pr = Mth.lerp(0.30f, finalTheme.defaultPrimaryR, speciesStyle.primaryR());
                pg = Mth.lerp(0.30f, finalTheme.defaultPrimaryG, speciesStyle.primaryG());
                pb = Mth.lerp(0.30f, finalTheme.defaultPrimaryB, speciesStyle.primaryB());
            }

            // The secondary in dark themes ignores the item and lies 40 percent of the way from
            // the theme's default secondary to the species primary.
            sr = Mth.lerp(0.40f, finalTheme.defaultSecondaryR, speciesStyle.primaryR());
            sg = Mth.lerp(0.40f, finalTheme.defaultSecondaryG, speciesStyle.primaryG());
            sb = Mth.lerp(0.40f, finalTheme.defaultSecondaryB, speciesStyle.primaryB());

            // 暗主题中心核使用主题默认色，而非纯白。
            cr = finalTheme.defaultCoreR;
            cg = finalTheme.defaultCoreG;
            cb = finalTheme.defaultCoreB;
        } else {
            // In light themes a near-grey item (sat below 0.16) gives a primary 30 percent of the
            // way from the theme default toward the item color, and a secondary 55 percent of the
            // way toward the species primary.
            if (itemColor.sat() < 0.16f) {
                // 低饱和物品不使用高亮白芯，中心核取主题默认色。
                pr = Mth.lerp(0.30f, finalTheme.defaultPrimaryR, itemColor.r());
                pg = Mth.lerp(0.30f, finalTheme.defaultPrimaryG, itemColor.g());
                pb = Mth.lerp(0.30f, finalTheme.defaultPrimaryB, itemColor.b());

                sr = Mth.lerp(0.55f, finalTheme.defaultSecondaryR, speciesStyle.primaryR());
                sg = Mth.lerp(0.55f, finalTheme.defaultSecondaryG, speciesStyle.primaryG());
                sb = Mth.lerp(0.55f, finalTheme.defaultSecondaryB, speciesStyle.primaryB());

                cr = finalTheme.defaultCoreR;
                cg = finalTheme.defaultCoreG;
                cb = finalTheme.defaultCoreB;
            } else {
                // Saturated items are brightened: sat 0.5 becomes 0.5 × 1.15 + 0.12 = 0.695 and
                // value 0.6 becomes 0.6 × 1.15 + 0.15 = 0.84, each then clamped to its range.
                float boostedSat = Mth.clamp(itemColor.sat() * 1.15f + 0.12f, 0.45f, 0.96f);
                float boostedVal = Mth.clamp(itemColor.val() * 1.15f + 0.15f, 0.72f, 1.0f);
                float[] vivid = ZalvetraVfxStyle.hsvToRgb(itemColor.hue() / 360.0f, boostedSat, boostedVal);
                pr = vivid[0];
                pg = vivid[1];
                pb = vivid[2];

                // The secondary hue is the item hue rotated by 24 degrees and wrapped, so 350
                // becomes 374 % 360 = 14. That color is then blended 42 percent toward the species
                // primary.
                float shiftedHue = ((itemColor.hue() + 24.0f) % 360.0f) / 360.0f;
                float[] shifted = ZalvetraVfxStyle.hsvToRgb(shiftedHue, Mth.clamp(boostedSat * 0.92f, 0.40f, 0.95f), 0.94f);
                sr = Mth.lerp(0.42f, shifted[0], speciesStyle.primaryR());
                sg = Mth.lerp(0.42f, shifted[1], speciesStyle.primaryG());
                sb = Mth.lerp(0.42f, shifted[2], speciesStyle.primaryB());

                // The core is the primary pushed 78 percent toward white, so a channel of 0.2
                // becomes 0.2 + 0.78 × 0.8 = 0.824.
                cr = Mth.lerp(0.78f, pr, 1.0f);
                cg = Mth.lerp(0.78f, pg, 1.0f);
                cb = Mth.lerp(0.78f, pb, 1.0f);
            }
        }

        return new ZalvetraVfxStyle(
                finalTheme,
                pr, pg, pb,
                sr, sg, sb,
                cr, cg, cb,
                darkCore,
                enchantedWarp
        );
    }

    /**
     * Maps the entity kind to a base style: wolves by variant, cats by a hash of their variant,
     * ocelots to emerald gale and every other entity to shadow abyss.
     */
    private static ZalvetraVfxStyle resolveSpeciesStyle(Entity entity) {
        if (entity instanceof Wolf wolf) {
            // A wolf variant without a registry key gets holy radiance.
            Optional<ResourceKey<WolfVariant>> keyOpt = wolf.getVariant().unwrapKey();
            if (keyOpt.isPresent()) {
                ResourceKey<WolfVariant> key = keyOpt.get();
                if (key.equals(WolfVariants.BLACK)) return ZalvetraVfxTheme.SHADOW_ABYSS.defaultStyle();
                if (key.equals(WolfVariants.PALE)) return ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle();

                if (key.equals(WolfVariants.SNOWY)) return ZalvetraVfxTheme.WATER_TORRENT.defaultStyle();
                if (key.equals(WolfVariants.ASHEN)) return ZalvetraVfxTheme.THUNDER_STORM.defaultStyle();

                if (key.equals(WolfVariants.RUSTY)) return ZalvetraVfxTheme.CRIMSON_INFERNO.defaultStyle();
                if (key.equals(WolfVariants.CHESTNUT)) return new ZalvetraVfxStyle(
                        ZalvetraVfxTheme.CRIMSON_INFERNO,
                        1.0f, 0.48f, 0.12f,   // 偏橙金的主色
                        0.92f, 0.16f, 0.06f,
                        1.0f, 0.95f, 0.78f,
                        false,
                        false
                );

                if (key.equals(WolfVariants.WOODS)) return ZalvetraVfxTheme.EMERALD_GALE.defaultStyle();
                if (key.equals(WolfVariants.SPOTTED)) return new ZalvetraVfxStyle(
                        ZalvetraVfxTheme.HOLY_RADIANCE,
                        1.0f, 0.74f, 0.20f,   // 暖金主色
                        1.0f, 0.92f, 0.52f,
                        1.0f, 0.98f, 0.88f,
                        false,
                        false
                );
                if (key.equals(WolfVariants.STRIPED)) return ZalvetraVfxTheme.VOID_ASTRAL.defaultStyle();

                // A variant key not listed above picks a theme from the hash of the key's location
                // string, taken modulo the number of themes; floorMod keeps the index non-negative
                // when the hash is negative.
                ZalvetraVfxTheme[] all = ZalvetraVfxTheme.values();
                int idx = Math.floorMod(key.location().toString().hashCode(), all.length);
                return all[idx].defaultStyle();
            }
            return ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle();
        }

        if (entity instanceof Cat cat) {
            // Cat variants are spread over three themes by the location hash modulo 3. A variant
            // with no key hashes as 0 and so gets water torrent.
            int hash = Math.floorMod(cat.getVariant().unwrapKey().map(k -> k.location().hashCode()).orElse(0), 3);
            return switch (hash) {
                case 0 -> ZalvetraVfxTheme.WATER_TORRENT.defaultStyle();
                case 1 -> ZalvetraVfxTheme.VOID_ASTRAL.defaultStyle();
                default -> ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle();
            };
        }

        if (entity instanceof Ocelot) {
            return ZalvetraVfxTheme.EMERALD_GALE.defaultStyle();
        }

        return ZalvetraVfxTheme.SHADOW_ABYSS.defaultStyle();
    }

    /**
     * Rules are checked in order and the first match wins: specific items, then dark
     * low-saturation colors, then neutral colors by brightness, then hue bands in degrees.
     */
    private static ZalvetraVfxTheme pickThemeFromItemAndSpecies(
            ItemStack carried,
            ExtractedItemColor c,
            ZalvetraVfxTheme speciesTheme) {
        // Named items override color: wind charge, breeze rod and feather give emerald gale, while
        // water bucket, heart of the sea and trident give water torrent.
        if (carried.is(Items.WIND_CHARGE) || carried.is(Items.BREEZE_ROD) || carried.is(Items.FEATHER)) {
            return ZalvetraVfxTheme.EMERALD_GALE;
        }
        if (carried.is(Items.WATER_BUCKET) || carried.is(Items.HEART_OF_THE_SEA) || carried.is(Items.TRIDENT)) {
            return ZalvetraVfxTheme.WATER_TORRENT;
        }

        // Dark means the average value over the sprite is below 0.34 while the dominant color's
        // saturation is under 0.42.
        if (c.avgVal() < 0.34f && c.sat() < 0.42f) {
            return ZalvetraVfxTheme.SHADOW_ABYSS;
        }

        // 中性色按亮度划分：明亮的归入神圣主题，其余沿用物种主题。
        if (c.sat() < 0.16f) {
            if (c.avgVal() >= 0.68f) {
                return ZalvetraVfxTheme.HOLY_RADIANCE;
            }
            return speciesTheme;
        }

        // Hue bands: below 34 or from 332 is crimson, 34–68 holy, 68–162 emerald, 162–224 water
        // and 224–254 thunder. 254–292 is shadow or void by brightness, and 292–332 is void unless
        // the sprite is dark or the species theme is already shadow abyss. For example, hue 300
        // with average value 0.6 and a holy radiance species theme returns void astral.
        float h = c.hue();
        if (h < 34.0f || h >= 332.0f) {
            return ZalvetraVfxTheme.CRIMSON_INFERNO;
        }
        if (h < 68.0f) {
            return ZalvetraVfxTheme.HOLY_RADIANCE;
        }
        if (h < 162.0f) {
            return ZalvetraVfxTheme.EMERALD_GALE;
        }
        if (h < 224.0f) {
            return ZalvetraVfxTheme.WATER_TORRENT;
        }
        if (h < 254.0f) {
            return ZalvetraVfxTheme.THUNDER_STORM;
        }
        if (h < 292.0f) {
            return c.avgVal() < 0.50f ? ZalvetraVfxTheme.SHADOW_ABYSS : ZalvetraVfxTheme.VOID_ASTRAL;
        }

        if (c.avgVal() < 0.52f || speciesTheme == ZalvetraVfxTheme.SHADOW_ABYSS) {
            return ZalvetraVfxTheme.SHADOW_ABYSS;
        }
        return ZalvetraVfxTheme.VOID_ASTRAL;
    }

    /**
     * The layer-0 tint is read first because it is part of the cache key. If reading it throws,
     * the tint stays -1 and the stack is treated as untinted.
     */
    private static ExtractedItemColor extractItemDominantColor(ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        int tint = -1;
        try {
            tint = mc.getItemColors().getColor(stack, 0);
        } catch (Exception ignored) {
            // 取色失败时按无 tint 处理。
        }

        ItemColorKey key = new ItemColorKey(stack.getItem(), tint);
        ExtractedItemColor cached = ITEM_COLOR_CACHE.get(key);
        if (cached != null) {
            return cached;
        }

        // Failed samplings are cached too, since computeItemDominantColor returns a fallback value
        // instead of throwing.
        ExtractedItemColor computed = computeItemDominantColor(mc, stack, tint);
        ITEM_COLOR_CACHE.put(key, computed);
        return computed;
    }

    /**
     * Samples the item model's particle sprite on a grid and builds a saturation-weighted hue
     * histogram of its opaque pixels. It returns the average color of the heaviest hue bucket, and
     * any exception falls back to the tint alone.
     */
    private static ExtractedItemColor computeItemDominantColor(Minecraft mc, ItemStack stack, int tint) {
        try {
            BakedModel model = mc.getItemRenderer().getModel(stack, mc.level, null, 0);
            TextureAtlasSprite sprite = model.getParticleIcon();
            int width = sprite.contents().width();
            int height = sprite.contents().height();
            if (width <= 0 || height <= 0) {
                return fallbackFromTint(tint);
            }

            float tintR = 1.0f;
            float tintG = 1.0f;
            float tintB = 1.0f;
            // A tint of -1 or pure white leaves pixel colors unchanged. Any other tint multiplies
            // each channel, so a red tint component of 0x80 roughly halves red.
            boolean hasTint = tint != -1 && ((tint & 0xFFFFFF) != 0xFFFFFF);
            if (hasTint) {
                tintR = ((tint >> 16) & 0xFF) / 255.0f;
                tintG = ((tint >> 8) & 0xFF) / 255.0f;
                tintB = (tint & 0xFF) / 255.0f;
            }

            final int bins = 12; // 每 30° 一个色相桶
            float[] binWeight = new float[bins];
            float[] binR = new float[bins];
            float[] binG = new float[bins];
            float[] binB = new float[bins];

            float totalR = 0.0f;
            float totalG = 0.0f;
            float totalB = 0.0f;
            float totalVal = 0.0f;
            float totalSat = 0.0f;
            int opaqueCount = 0;

            // The step keeps about 16 samples per axis: a 16-pixel sprite reads every pixel, a
            // 64-pixel one every fourth, and a 40-pixel one every second, which gives 20 samples.
            int stepX = Math.max(1, width / 16);
            int stepY = Math.max(1, height / 16);
            for (int y = 0; y < height; y += stepY) {
                for (int x = 0; x < width; x += stepX) {
                    // Frame 0 is read. Pixels are in ABGR order, so channels are pulled out with
                    // the ABGR32 helpers, and alpha below 128 counts as transparent and is skipped
                    // entirely.
                    int abgr = sprite.getPixelRGBA(0, x, y);
                    int alpha = FastColor.ABGR32.alpha(abgr);
                    if (alpha < 128) {
                        continue;
                    }
                    float r = (FastColor.ABGR32.red(abgr) / 255.0f) * tintR;
                    float g = (FastColor.ABGR32.green(abgr) / 255.0f) * tintG;
                    float b = (FastColor.ABGR32.blue(abgr) / 255.0f) * tintB;
                    float[] hsv = ZalvetraVfxStyle.rgbToHsv(r, g, b);

                    opaqueCount++;
                    totalR += r;
                    totalG += g;
                    totalB += b;
                    totalVal += hsv[2];
                    totalSat += hsv[1];

                    // 黑白灰不应主导“特征色”，但要参与亮度评估。
                    if (hsv[1] < 0.16f || hsv[2] < 0.14f) {
                        continue;
                    }

                    // A hue of 95 degrees lands in bucket 3, and min keeps a hue of exactly 360 in
                    // the last bucket. The weight grows with the square of saturation and with
                    // brightness: sat 0.5 and value 0.8 give 0.25 × (0.35 + 0.72) = 0.2675.
                    int bin = Math.min(bins - 1, (int) (hsv[0] / 30.0f));
                    float w = hsv[1] * hsv[1] * (0.35f + hsv[2] * 0.90f);
                    binWeight[bin] += w;
                    binR[bin] += r * w;
                    binG[bin] += g * w;
                    binB[bin] += b * w;
                }
            }

            // If every sampled pixel is transparent there is nothing to average, so the tint alone
            // decides.
            if (opaqueCount == 0) {
                return fallbackFromTint(tint);
            }

            float avgVal = totalVal / opaqueCount;
            float avgSat = totalSat / opaqueCount;

            int bestBin = -1;
            float bestWeight = 0.0f;
            for (int i = 0; i < bins; i++) {
                if (binWeight[i] > bestWeight) {
                    bestWeight = binWeight[i];
                    bestBin = i;
                }
            }

            float domR;
            float domG;
            float domB;
            // A bucket is used only when its total weight exceeds 0.18; dividing its weighted sums
            // by that weight gives its mean color. Otherwise, as with a mostly grey sprite, the
            // plain average of all opaque samples is used.
            if (bestBin >= 0 && bestWeight > 0.18f) {
                domR = binR[bestBin] / bestWeight;
                domG = binG[bestBin] / bestWeight;
                domB = binB[bestBin] / bestWeight;
            } else {
                domR = totalR / opaqueCount;
                domG = totalG / opaqueCount;
                domB = totalB / opaqueCount;
            }

            float[] domHsv = ZalvetraVfxStyle.rgbToHsv(domR, domG, domB);
            return new ExtractedItemColor(domR, domG, domB, domHsv[0], domHsv[1], domHsv[2], avgVal, avgSat, true);
        } catch (Exception ignored) {
            return fallbackFromTint(tint);
        }
    }

    /**
     * Builds a color from the tint alone and uses its value and saturation as the averages too. A
     * tint of -1 means no tint, so the result is INVALID.
     */
    private static ExtractedItemColor fallbackFromTint(int tint) {
        if (tint == -1) {
            return ExtractedItemColor.INVALID;
        }
        float r = ((tint >> 16) & 0xFF) / 255.0f;
        float g = ((tint >> 8) & 0xFF) / 255.0f;
        float b = (tint & 0xFF) / 255.0f;
        float[] hsv = ZalvetraVfxStyle.rgbToHsv(r, g, b);
        return new ExtractedItemColor(r, g, b, hsv[0], hsv[1], hsv[2], hsv[2], hsv[1], true);
    }
}
