/*
 * Turns server-sent effect payloads into client-side visuals. Most handlers pass the payload
 * fields straight to client stores for explosions, trails, visibility, clone alpha and assault
 * pose, while the impact and dash handlers also spawn bursts of shield particles themselves.
 * Handlers that draw effects first resolve a colour style from entity ids, and the particle code
 * stops when no level is loaded. Particles come from the particle engine and are only coloured,
 * sized and given a lifetime when the engine returns the mod's shield particle type, and the
 * private helpers supply random directions and colour picks.
 */
package com.zalvetra.client.network;

import com.zalvetra.client.clone.ZalvetraCloneAlpha;
import com.zalvetra.client.explosion.ZalvetraExplosionFXRenderer;
import com.zalvetra.client.particle.ReflectShieldParticle;
import com.zalvetra.client.pose.ZalvetraAssaultPose;
import com.zalvetra.client.trail.ZalvetraTrailManager;
import com.zalvetra.client.vfx.ZalvetraImpactFXRenderer;
import com.zalvetra.client.vfx.ZalvetraStyleResolver;
import com.zalvetra.client.vfx.ZalvetraVfxStyle;
import com.zalvetra.client.visibility.ZalvetraVisibility;
import com.zalvetra.network.packet.AssaultPosePayload;
import com.zalvetra.network.packet.CloneAlphaPayload;
import com.zalvetra.network.packet.DashParticlesPayload;
import com.zalvetra.network.packet.ExplosionFXPayload;
import com.zalvetra.network.packet.ImpactFXPayload;
import com.zalvetra.network.packet.TrailPayload;
import com.zalvetra.network.packet.VisibilityPayload;
import com.zalvetra.particle.ModParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side packet handlers.
 */
public final class ClientNetworkHandler {

    /**
     * A dash spawns 34 streak particles along its axis plus 22 swirl particles around it, 56 in
     * total.
     */
    private static final int DASH_STREAK_COUNT = 34;
    private static final int DASH_SWIRL_COUNT = 22;
    /**
     * A major hit spawns 40 particles, of which (int)(40 * 0.65) = 26 form the exit spray, and a
     * minor hit spawns 18, of which 11 do.
     */
    private static final int IMPACT_MAJOR_PARTICLES = 40;
    private static final int IMPACT_MINOR_PARTICLES = 18;
    /**
     * Streak speed is 0.25 plus up to 1.25, so 0.25 to 1.50, and the offset is the largest start
     * distance from the dash point.
     */
    private static final double DASH_PARTICLE_MAX_SPEED = 1.25D;
    private static final double DASH_PARTICLE_MAX_OFFSET = 1.10D;
    /**
     * How far the trail origin is pulled back against the dash direction, so the trail begins
     * behind the entity.
     */
    private static final double TRAIL_BACK_OFFSET = 0.50D;

    private ClientNetworkHandler() {
    }

    public static void handleExplosionFX(ExplosionFXPayload payload) {
        // Here the same id fills both arguments of resolveById, whereas the trail handler passes
        // the moving entity's id second.
        ZalvetraVfxStyle style = ZalvetraStyleResolver.resolveById(payload.styleEntityId(), payload.styleEntityId());
        ZalvetraExplosionFXRenderer.addEffect(
                payload.x(), payload.y(), payload.z(),
                payload.nx(), payload.ny(), payload.nz(),
                payload.radius(),
                style,
                payload.waveIndex()
        );
    }

    public static void handleImpactFX(ImpactFXPayload payload) {
        ZalvetraVfxStyle style = ZalvetraStyleResolver.resolveById(payload.styleEntityId(), payload.styleEntityId());
        ZalvetraImpactFXRenderer.addImpact(
                payload.x(), payload.y(), payload.z(),
                payload.dx(), payload.dy(), payload.dz(),
                style,
                payload.majorHit()
        );

        // The impact renderer is fed before this check, so a missing level only skips the particle
        // spray.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        RandomSource random = mc.level.random;
        int count = payload.majorHit() ? IMPACT_MAJOR_PARTICLES : IMPACT_MINOR_PARTICLES;
        // Nanoseconds wrap every 60 seconds before scaling, which keeps the float small enough to
        // stay precise; for example, 61.5 s gives 1.5. This time feeds the style's colour
        // sampling.
        float timeSec = (System.nanoTime() % 60_000_000_000L) * 1.0e-9f;
        Vec3 dir = new Vec3(payload.dx(), payload.dy(), payload.dz());
        // A near-zero hit direction falls back to straight up, so the spray still has an axis.
        Vec3 normDir = dir.lengthSqr() > 1.0e-6 ? dir.normalize() : new Vec3(0.0D, 1.0D, 0.0D);

        for (int i = 0; i < count; i++) {
            // The first 65% of indices form the exit spray along the hit direction, spread by up
            // to 55% of their speed. The rest scatter in all directions with a slight pull back
            // against the hit.
            boolean exitSpray = i < (int) (count * 0.65D);
            Vec3 burst = randomUnit(random);
            Vec3 vel;
            if (exitSpray) {
                // Exit speed ranges from 0.45 to 1.40 for a major hit and from 0.30 to 0.90 for a
                // minor one.
                double speed = (payload.majorHit() ? 0.45D : 0.30D)
                        + random.nextDouble() * (payload.majorHit() ? 0.95D : 0.60D);
                vel = normDir.scale(speed).add(burst.scale(speed * 0.55D));
            } else {
                double speed = (payload.majorHit() ? 0.25D : 0.18D)
                        + random.nextDouble() * (payload.majorHit() ? 0.65D : 0.40D);
                vel = burst.scale(speed).subtract(normDir.scale(0.12D));
            }

            // Spawn points are jittered by up to 0.125 horizontally and 0.15 vertically around the
            // impact point.
            Particle p = mc.particleEngine.createParticle(
                    ModParticles.REFLECT_SHIELD.get(),
                    payload.x() + (random.nextDouble() - 0.5D) * 0.25D,
                    payload.y() + (random.nextDouble() - 0.5D) * 0.30D,
                    payload.z() + (random.nextDouble() - 0.5D) * 0.25D,
                    vel.x, vel.y, vel.z
            );
            // Only the mod's shield particle is configured; a null or any other particle type
            // keeps its defaults.
            if (p instanceof ReflectShieldParticle rsp) {
                float t = random.nextFloat();
                float[] rgb;
                // Styles without a dark core use the core colour on every fourth particle (i = 0,
                // 4, 8, ...). Dark-core styles instead use a fixed dark colour on every fifth
                // particle, and all other particles sample the style's gradient at a random point.
                if (i % 4 == 0 && !style.darkCore()) {
                    rgb = new float[]{style.coreR(), style.coreG(), style.coreB()};
                } else if (i % 5 == 0 && style.darkCore()) {
                    rgb = new float[]{0.06F, 0.02F, 0.12F};
                } else {
                    rgb = style.sampleRgb(t, timeSec);
                }
                // Size is the base times 0.65 to 1.30, and life is 10 to 23.
                float size = (payload.majorHit() ? 0.058F : 0.042F) * (0.65F + random.nextFloat() * 0.65F);
                int life = 10 + random.nextInt(14);
                rsp.configure(rgb[0], rgb[1], rgb[2], size, life, 0.84F,
                        0.0F,
                        0.0D, 1.0D, 0.0D,
                        payload.x(), payload.y(), payload.z());
            }
        }
    }

    public static void handleTrail(TrailPayload payload) {
        // Mode 0 starts a trail, mode 1 detaches it.
        if (payload.mode() == TrailPayload.MODE_START) {
            Minecraft mc = Minecraft.getInstance();
            Vec3 dashDir = new Vec3(payload.dx(), payload.dy(), payload.dz());
            // This is the fallback half height when the entity is not loaded; otherwise it becomes
            // half the bounding-box height, so the trail starts at mid-body.
            double halfHeight = 0.425D;
            if (mc.level != null) {
                Entity entity = mc.level.getEntity(payload.entityId());
                if (entity != null) {
                    // Setting the current and previous positions together keeps rendering from
                    // interpolating from the entity's old spot. lerpTo is aimed at the same place
                    // so a pending interpolation does not pull the entity away.
                    entity.setPos(payload.x(), payload.y(), payload.z());
                    entity.xo = payload.x();
                    entity.yo = payload.y();
                    entity.zo = payload.z();
                    entity.lerpTo(payload.x(), payload.y(), payload.z(),
                            entity.getYRot(), entity.getXRot(), 0);
                    halfHeight = entity.getBbHeight() * 0.5D;
                    // A zero dash direction first falls back to where the entity is looking, then
                    // below to +Z if it is still zero.
                    if (dashDir.lengthSqr() < 1.0e-6) {
                        dashDir = entity.getLookAngle();
                    }
                }
            }
            if (dashDir.lengthSqr() < 1.0e-6) {
                dashDir = new Vec3(0.0, 0.0, 1.0);
            } else {
                dashDir = dashDir.normalize();
            }
            // For example, a dash along +X from (10, 64, 0) by an entity 1.8 tall gives a rail
            // origin of (9.5, 64.9, 0).
            Vec3 railOrigin = new Vec3(payload.x(), payload.y() + halfHeight, payload.z())
                    .subtract(dashDir.scale(TRAIL_BACK_OFFSET));

            // The second argument here is the moving entity's id, where the other handlers repeat
            // the style id.
            ZalvetraVfxStyle style = ZalvetraStyleResolver.resolveById(payload.styleEntityId(), payload.entityId());
            ZalvetraTrailManager.startTrail(
                    payload.entityId(),
                    railOrigin,
                    dashDir,
                    style
            );
        } else if (payload.mode() == TrailPayload.MODE_DETACH) {
            // Any mode other than start or detach is ignored.
            ZalvetraTrailManager.detachTrail(
                    payload.entityId(),
                    payload.x(), payload.y(), payload.z()
            );
        }
    }

    /**
     * Handles a {@link VisibilityPayload} — syncs client-side visibility state
     * for an entity.
     */
    public static void handleVisibility(VisibilityPayload payload) {
        // The payload carries a visible flag, which is negated into the hidden flag that the store
        // keeps.
        ZalvetraVisibility.setHidden(
                payload.entityId(), !payload.visible()
        );
    }

    /**
     * Handles a {@link CloneAlphaPayload} — sets the transparency level for a
     * clone entity.
     */
    public static void handleCloneAlpha(CloneAlphaPayload payload) {
        ZalvetraCloneAlpha.setAlpha(
                payload.entityId(), payload.alpha()
        );
    }

    /**
     * Handles an {@link AssaultPosePayload} — activates or deactivates the
     * assault pose with the given pitch.
     */
    public static void handleAssaultPose(AssaultPosePayload payload) {
        ZalvetraAssaultPose.setActive(
                payload.entityId(),
                payload.active(),
                payload.pitch()
        );
    }

    public static void handleDashParticles(DashParticlesPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        Vec3 direction = new Vec3(payload.nx(), payload.ny(), payload.nz());
        // With no direction there is no axis to build the streak and swirl frame on, so nothing
        // spawns.
        if (direction.lengthSqr() < 1.0e-6) {
            return;
        }

        Vec3 axis = direction.normalize();
        ZalvetraVfxStyle style = ZalvetraStyleResolver.resolveById(payload.styleEntityId(), payload.styleEntityId());
        RandomSource random = mc.level.random;
        float timeSec = (System.nanoTime() % 60_000_000_000L) * 1.0e-9f;

        // Builds a perpendicular frame around the axis. A reference nearly parallel to the axis
        // would give a near-zero cross product, so X is used when the axis is close to vertical.
        Vec3 worldUp = Math.abs(axis.y) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = axis.cross(worldUp).normalize();
        Vec3 up = right.cross(axis).normalize();

        // Streaks start at random offsets around the point and all fly along the axis, differing
        // only in speed.
        for (int i = 0; i < DASH_STREAK_COUNT; i++) {
            double speed = 0.25D + random.nextDouble() * DASH_PARTICLE_MAX_SPEED;
            Vec3 offset = randomOffset(random, DASH_PARTICLE_MAX_OFFSET);
            Particle p = mc.particleEngine.createParticle(
                    ModParticles.REFLECT_SHIELD.get(),
                    payload.x() + offset.x,
                    payload.y() + offset.y,
                    payload.z() + offset.z,
                    axis.x * speed,
                    axis.y * speed,
                    axis.z * speed
            );
            if (p instanceof ReflectShieldParticle rsp) {
                // Every fifth streak (i = 0, 5, ..., 30) takes the core colour, and the rest
                // sample the gradient.
                float[] rgb = pickParticleRgb(style, random, timeSec, i % 5 == 0);
                float size = 0.048F + random.nextFloat() * 0.036F;
                int life = 18 + random.nextInt(12);
                rsp.configure(rgb[0], rgb[1], rgb[2], size, life, 0.86F,
                        0.0F,
                        axis.x, axis.y, axis.z,
                        payload.x(), payload.y(), payload.z());
            }
        }

        for (int i = 0; i < DASH_SWIRL_COUNT; i++) {
            // Angles step evenly around the circle, 2π/22 apart, with up to 0.35 radians of
            // jitter, so the swirl forms a ring around the axis.
            double ang = (i / (double) DASH_SWIRL_COUNT) * Math.PI * 2.0D + random.nextDouble() * 0.35D;
            double radialSpeed = 0.28D + random.nextDouble() * 0.65D;
            double fwdSpeed = 0.15D + random.nextDouble() * 0.55D;
            // radialDir is a unit vector perpendicular to the axis. Particles start 0.22 out along
            // it, fly outward at 0.28 to 0.93 and move forward at 0.15 to 0.70.
            Vec3 radialDir = right.scale(Math.cos(ang)).add(up.scale(Math.sin(ang)));
            Vec3 vel = radialDir.scale(radialSpeed).add(axis.scale(fwdSpeed));
            Particle p = mc.particleEngine.createParticle(
                    ModParticles.REFLECT_SHIELD.get(),
                    payload.x() + radialDir.x * 0.22D,
                    payload.y() + radialDir.y * 0.22D,
                    payload.z() + radialDir.z * 0.22D,
                    vel.x, vel.y, vel.z
            );
            if (p instanceof ReflectShieldParticle rsp) {
                // Every third swirl particle (i = 0, 3, ..., 21) takes the core colour.
                float[] rgb = pickParticleRgb(style, random, timeSec, i % 3 == 0);
                float size = 0.045F + random.nextFloat() * 0.032F;
                int life = 12 + random.nextInt(10);
                rsp.configure(rgb[0], rgb[1], rgb[2], size, life, 0.84F,
                        0.0F,
                        axis.x, axis.y, axis.z,
                        payload.x(), payload.y(), payload.z());
            }
        }
    }

    /**
     * Particles that prefer the core get the style's core colour, or a fixed dark colour for
     * dark-core styles. All others sample the style at a random position and the shared time.
     */
    private static float[] pickParticleRgb(ZalvetraVfxStyle style, RandomSource random, float timeSec, boolean preferCore) {
        if (preferCore) {
            if (style.darkCore()) {
                return new float[]{0.08F, 0.03F, 0.14F};
            }
            return new float[]{style.coreR(), style.coreG(), style.coreB()};
        }
        return style.sampleRgb(random.nextFloat(), timeSec);
    }

    /**
     * Picks a point in the cube from -1 to 1 on each axis and normalizes it, so directions lean
     * toward the cube's corners instead of being uniform on the sphere. A near-zero pick falls
     * back to +X.
     */
    private static Vec3 randomUnit(RandomSource random) {
        Vec3 v = new Vec3(
                random.nextDouble() * 2.0D - 1.0D,
                random.nextDouble() * 2.0D - 1.0D,
                random.nextDouble() * 2.0D - 1.0D
        );
        return v.lengthSqr() < 1.0e-6 ? new Vec3(1, 0, 0) : v.normalize();
    }

    /**
     * Distance is uniform from 0 to max along a random direction, which crowds points toward the
     * centre.
     */
    private static Vec3 randomOffset(RandomSource random, double max) {
        return randomUnit(random).scale(random.nextDouble() * max);
    }
}
