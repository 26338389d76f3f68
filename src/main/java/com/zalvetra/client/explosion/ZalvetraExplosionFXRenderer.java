/*
 * Draws short-lived shock-wave visuals in the world on the client. addEffect records a ShockEffect
 * with its position, facing normal, radius, style, wave index and start time. For wave 0 it also
 * starts a launch burst in ZalvetraImpactFXRenderer. On each accepted render stage, entries older
 * than SHOCK_DURATION_MS are pruned. Each remaining effect is drawn with the shock-mesh shader as
 * a flat ring, and wave 0 also gets a flared exhaust cone behind it. Both drawings come from
 * drawSurfaceMesh, which builds a ring or cone of quads around the effect's normal.
 */
package com.zalvetra.client.explosion;

import com.zalvetra.ZalvetraMod;
import com.zalvetra.client.vfx.ZalvetraImpactFXRenderer;
import com.zalvetra.client.vfx.ZalvetraVfxShaders;
import com.zalvetra.client.vfx.ZalvetraVfxStyle;
import com.zalvetra.client.vfx.ZalvetraVfxTheme;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = ZalvetraMod.MODID, value = Dist.CLIENT)
public class ZalvetraExplosionFXRenderer
{
    /**
     * Lifetime of every effect; at or past this age an entry is pruned and its progress would
     * reach 1.
     */
    private static final long SHOCK_DURATION_MS = 260L;
    /**
     * Angular segments around the ring; with SEG_V radial steps, each mesh is 48 × 10 = 480 quads
     * (1920 vertices).
     */
    private static final int SEG_U = 48;
    private static final int SEG_V = 10;

    /**
     * Kept oldest first: addEffect appends at the end and trims from the front.
     */
    private static final List<ShockEffect> EFFECTS = new ArrayList<>();

    private ZalvetraExplosionFXRenderer() {}

    public static void addEffect(double x, double y, double z, double nx, double ny, double nz, float radius, ZalvetraVfxStyle style, int waveIndex)
    {
        // A null style falls back to the holy-radiance default. Every theme adds the shock effect
        // and launch burst.
        ZalvetraVfxStyle resolved = style != null ? style : ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle();
        // The check runs before the add, so the list holds at most 65 entries: at 64 nothing is
        // removed and the add makes 65, and at 65 one is removed and the add makes 65 again.
        if (EFFECTS.size() > 64)
        {
            EFFECTS.remove(0);
        }
        // nanoTime is monotonic, so ages computed later never go negative because of wall-clock
        // changes.
        EFFECTS.add(new ShockEffect(x, y, z, nx, ny, nz, radius, resolved, waveIndex, System.nanoTime()));
        if (waveIndex == 0) {
            ZalvetraImpactFXRenderer.addLaunchBurst(x, y, z, nx, ny, nz, radius, resolved);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event)
    {
        if (!ZalvetraVfxShaders.shouldRenderStage(event))
        {
            return;
        }
        if (EFFECTS.isEmpty())
        {
            return;
        }

        ShaderInstance shader = ZalvetraVfxShaders.shockMesh();
        // Returns before pruning, so expired entries stay until a frame that has the shader; the
        // cap in addEffect still bounds the list.
        if (shader == null)
        {
            return;
        }

        long nowNanos = System.nanoTime();
        Iterator<ShockEffect> it = EFFECTS.iterator();
        while (it.hasNext())
        {
            ShockEffect e = it.next();
            // Integer milliseconds: an effect aged 259.9 ms counts as 259 and is kept for this
            // frame.
            long ageMs = (nowNanos - e.startNanos) / 1_000_000L;
            if (ageMs >= SHOCK_DURATION_MS)
            {
                it.remove();
            }
        }
        if (EFFECTS.isEmpty())
        {
            return;
        }

        // Positions are made relative to the camera so the float vertex math stays precise far
        // from the origin.
        Vec3 camPos = event.getCamera().getPosition();
        ZalvetraVfxShaders.runWithWorldMatrices(event, matrix -> {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();
            // Shells test against depth but do not write it, so overlapping translucent layers do
            // not hide each other; restored in finally.
            RenderSystem.depthMask(false);
            // Culling is off so the ring and cone are visible from both sides.
            RenderSystem.disableCull();
            RenderSystem.setShader(() -> shader);
            ZalvetraVfxShaders.setCameraBasis(shader, event.getCamera());

            try
            {
                for (ShockEffect e : EFFECTS)
                {
                    ZalvetraVfxTheme theme = e.style.theme();
                    long ageMs = (nowNanos - e.startNanos) / 1_000_000L;
                    float prog = Mth.clamp(ageMs / (float) SHOCK_DURATION_MS, 0.0F, 1.0F);
                    if (prog >= 1.0F)
                    {
                        continue;
                    }

                    float timeSec = ageMs * 0.001F;
                    // Primary and secondary colours are sampled near the two ends of the style's
                    // gradient, at 0.18 and 0.82, and both shift with effect age.
                    float[] pRgb = e.style.sampleRgb(0.18F, timeSec);
                    float[] sRgb = e.style.sampleRgb(0.82F, timeSec);
                    ZalvetraVfxShaders.setUniform3f(shader, "PrimaryColor", pRgb[0], pRgb[1], pRgb[2]);
                    ZalvetraVfxShaders.setUniform3f(shader, "SecondaryColor", sRgb[0], sRgb[1], sRgb[2]);
                    ZalvetraVfxShaders.setUniform3f(shader, "CoreColor", e.style.coreR(), e.style.coreG(), e.style.coreB());

                    float cx = (float) (e.x - camPos.x);
                    float cy = (float) (e.y - camPos.y);
                    float cz = (float) (e.z - camPos.z);

                    // Ease-out curve: expand is 0 at prog 0, about 0.80 at prog 0.25 and about
                    // 0.998 at prog 1.
                    float expand = 1.0F - (float) Math.pow(2.0D, -9.2D * prog);
                    float darkFlag = e.style.darkCore() ? 1.0F : 0.0F;
                    float themeIdx = theme.ordinal();
                    // 首波冲击环更大，后续波次缩小
                    float baseR = (float) (e.radius * (e.waveIndex == 0 ? 0.92D : 0.68D));
                    // Grows from 20% to about 115% of baseR. E.g. radius 4 on wave 0 gives baseR
                    // 3.68, outerR 0.74 at the start and about 4.23 at the end.
                    float outerR = baseR * (0.20F + 0.95F * expand);
                    float innerR;
                    // Water and thunder keep a wider opening, with an inner/outer ratio of 12%→38%
                    // against 28%→62% for other themes. The 0.02 floor keeps the hole from closing
                    // to a point.
                    if (theme == ZalvetraVfxTheme.WATER_TORRENT || theme == ZalvetraVfxTheme.THUNDER_STORM)
                    {
                        innerR = Math.max(0.02F, outerR * (0.12F + 0.26F * prog));
                    }
                    else
                    {
                        innerR = Math.max(0.02F, outerR * (0.28F + 0.34F * prog));
                    }

                    // Shock shell
                    ZalvetraVfxShaders.setUniform4f(shader, "Params", prog, e.seed, darkFlag, themeIdx);
                    // Length 0 and curve power 1 make a flat annulus in the right/up plane, from
                    // outerR at v=0 to innerR at v=1.
                    drawSurfaceMesh(matrix, cx, cy, cz, e.normal, e.right, e.up, outerR, innerR, 0.0F, 1.0F, 0xFFFFFFFF);

                    // Exhaust
                    if (e.waveIndex == 0 && prog < 0.92F) {
                        float pExhaust = Mth.clamp(prog / 0.92F, 0.0F, 1.0F);
                        float expEx = 1.0F - (float) Math.pow(2.0D, -8.0D * pExhaust);
                        float exhaustScale = (float) (e.radius * 0.36D);
                        // A negative offset moves the cone's start opposite the normal, and
                        // drawSurfaceMesh extends it further along −normal by exhaustLen.
                        float backOffset = -(0.18F + exhaustScale * 0.25F * expEx);
                        float neckR = exhaustScale * (0.07F + 0.08F * expEx);
                        float flareR = exhaustScale * (0.34F + 0.95F * expEx);
                        float exhaustLen = exhaustScale * (0.95F + 0.65F * expEx);

                        // The seed offset makes the shader's per-effect variation in the exhaust
                        // differ from the shell's.
                        ZalvetraVfxShaders.setUniform4f(shader, "Params", pExhaust, e.seed + 11.7F, darkFlag, themeIdx);
                        drawSurfaceMesh(matrix,
                                cx + (float) e.normal.x * backOffset,
                                cy + (float) e.normal.y * backOffset,
                                cz + (float) e.normal.z * backOffset,
                                e.normal, e.right, e.up,
                                neckR, flareR, exhaustLen, 0.34F, 0xE6FFFFFF);
                    }
                }
            }
            finally
            {
                // Restores blend, depth-write and cull state even if a draw throws, so later
                // rendering is not affected.
                RenderSystem.defaultBlendFunc();
                RenderSystem.depthMask(true);
                RenderSystem.disableBlend();
                RenderSystem.enableCull();
            }
        });
    }

    private static void drawSurfaceMesh(Matrix4f matrix,
                                        float cx, float cy, float cz,
                                        Vec3 axis,
                                        Vec3 right,
                                        Vec3 up,
                                        float startRadius,
                                        float endRadius,
                                        float length,
                                        float curvePower,
                                        int color)
    {
        // u runs around the ring and v runs from startRadius to endRadius, matching
        // POSITION_TEX_COLOR.
        BufferBuilder buf = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);

        float[] ringR = new float[SEG_V + 1];
        float[] ringZ = new float[SEG_V + 1];
        for (int j = 0; j <= SEG_V; j++)
        {
            float v = j / (float) SEG_V;
            // Power 1 skips pow. With 0.34, v = 0.1 already moves about 46% of the way to
            // endRadius.
            float curved = curvePower == 1.0F ? v : (float) Math.pow(v, curvePower);
            ringR[j] = Mth.lerp(curved, startRadius, endRadius);
            // Rings move back along −axis by length × v^0.85; with length 0 every ring stays in
            // one plane.
            ringZ[j] = length > 0.0F ? -(float) Math.pow(v, 0.85D) * length : 0.0F;
        }

        float[] cosU = new float[SEG_U + 1];
        float[] sinU = new float[SEG_U + 1];
        for (int i = 0; i <= SEG_U; i++)
        {
            // i = SEG_U gives exactly 2π, so the last column shares the first column's position
            // and the ring closes.
            float ang = (i / (float) SEG_U) * Mth.TWO_PI;
            cosU[i] = Mth.cos(ang);
            sinU[i] = Mth.sin(ang);
        }

        float ax = (float) axis.x;
        float ay = (float) axis.y;
        float az = (float) axis.z;
        float rx = (float) right.x;
        float ry = (float) right.y;
        float rz = (float) right.z;
        float ux = (float) up.x;
        float uy = (float) up.y;
        float uz = (float) up.z;

        for (int j = 0; j < SEG_V; j++)
        {
            float v0 = j / (float) SEG_V;
            float v1 = (j + 1) / (float) SEG_V;
            float r0 = ringR[j];
            float r1 = ringR[j + 1];
            float z0 = ringZ[j];
            float z1 = ringZ[j + 1];

            float c0x = cx + ax * z0;
            float c0y = cy + ay * z0;
            float c0z = cz + az * z0;
            float c1x = cx + ax * z1;
            float c1y = cy + ay * z1;
            float c1z = cz + az * z1;

            for (int i = 0; i < SEG_U; i++)
            {
                float u0 = i / (float) SEG_U;
                float u1 = (i + 1) / (float) SEG_U;

                // Unit direction in the plane spanned by right and up at angle i; it is scaled by
                // the ring radius below.
                float dx0 = rx * cosU[i] + ux * sinU[i];
                float dy0 = ry * cosU[i] + uy * sinU[i];
                float dz0 = rz * cosU[i] + uz * sinU[i];

                float dx1 = rx * cosU[i + 1] + ux * sinU[i + 1];
                float dy1 = ry * cosU[i + 1] + uy * sinU[i + 1];
                float dz1 = rz * cosU[i + 1] + uz * sinU[i + 1];

                // Each quad runs inner-ring column i, then column i+1, then the next ring at i+1,
                // then i, in order around its edge.
                buf.addVertex(matrix, c0x + dx0 * r0, c0y + dy0 * r0, c0z + dz0 * r0).setUv(u0, v0).setColor(color);
                buf.addVertex(matrix, c0x + dx1 * r0, c0y + dy1 * r0, c0z + dz1 * r0).setUv(u1, v0).setColor(color);
                buf.addVertex(matrix, c1x + dx1 * r1, c1y + dy1 * r1, c1z + dz1 * r1).setUv(u1, v1).setColor(color);
                buf.addVertex(matrix, c1x + dx0 * r1, c1y + dy0 * r1, c1z + dz0 * r1).setUv(u0, v1).setColor(color);
            }
        }

        MeshData mesh = buf.build();
        // build() may return null when nothing was added; only a non-null mesh is drawn.
        if (mesh != null)
        {
            BufferUploader.drawWithShader(mesh);
        }
    }

    /**
     * Immutable once built; the orthonormal basis and the seed are fixed at creation.
     */
    private static final class ShockEffect
    {
        private final double x;
        private final double y;
        private final double z;
        private final Vec3 normal;
        private final Vec3 right;
        private final Vec3 up;
        private final double radius;
        private final ZalvetraVfxStyle style;
        private final int waveIndex;
        private final long startNanos;
        private final float seed;

        private ShockEffect(double x, double y, double z, double nx, double ny, double nz, double radius, ZalvetraVfxStyle style, int waveIndex, long startNanos)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            Vec3 n = new Vec3(nx, ny, nz);
            // A near-zero normal falls back to +Z so normalize never divides by zero.
            this.normal = n.lengthSqr() < 1.0E-8D ? new Vec3(0.0D, 0.0D, 1.0D) : n.normalize();
            // Using X as the helper when the normal is almost vertical keeps the cross product
            // from collapsing to near zero.
            Vec3 worldUp = Math.abs(this.normal.y) > 0.99D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
            // right and up are both perpendicular to the normal and to each other, giving the
            // ring's plane.
            this.right = this.normal.cross(worldUp).normalize();
            this.up = this.right.cross(this.normal).normalize();
            this.radius = radius;
            this.style = style;
            this.waveIndex = waveIndex;
            this.startNanos = startNanos;
            // Folds the 64-bit start time into an int and keeps its low 16 bits, so seed lies
            // between 0 and about 203.16.
            int rawSeed = (int) (startNanos ^ (startNanos >>> 32));
            this.seed = (rawSeed & 0xFFFF) * 0.0031F;
        }
    }
}
