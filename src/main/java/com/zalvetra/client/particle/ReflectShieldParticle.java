/*
 * Client particle that is created through Provider and then tuned by an emitter calling configure.
 * Each tick it damps its velocity, can add a tangential push around an axis through an origin, and
 * then lets the base class move it. After moving, it picks its sprite by age, grows and then
 * shrinks its quad, and fades alpha on a cubic curve. The float lifeTime drives that curve while
 * the inherited int lifetime ends the particle, so the two are always set together.
 */
package com.zalvetra.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * 反射领域视觉用粒子：可绕 axis 环绕 origin 旋转，随寿命先略微放大再收缩、淡出，满亮度发光。
 * <p>
 * 设计要点：
 * <ul>
 *   <li>粒子大小/寿命/阻尼/环绕参数全部由
 *       {@link #configure(float, float, float, float, int, float, float, double, double, double, double, double, double)}
 *       注入。</li>
 *   <li>用 {@link ParticleRenderType#PARTICLE_SHEET_TRANSLUCENT} 渲染，alpha 淡出才生效。</li>
 * </ul>
 */
public class ReflectShieldParticle extends TextureSheetParticle {

    // 运动基因
    private float lifeTime;
    /**
     * Peak quad size that the tick curve scales from, kept apart from quadSize because tick
     * overwrites quadSize every frame.
     */
    private float startSize;
    /**
     * Per-tick velocity multiplier applied in tick; 0.85 keeps 85% of the speed each tick, and a
     * value above 1 would make the speed grow.
     */
    private float drag = 0.85F;
    /**
     * Magnitude of the tangential push; tick skips swirling while its absolute value is at most
     * 0.0001, and multiplies it by 0.9 after each swirling tick so the push decays.
     */
    private float swirlStrength = 0F;

    /** 环绕轴向与环绕中心。 */
    private double axisX, axisY, axisZ;
    /**
     * Defaults to the spawn position in the constructor until configure overwrites it; tick uses
     * the axis exactly as given, without normalising it.
     */
    private double originX, originY, originZ;

    private final SpriteSet sprites;

    protected ReflectShieldParticle(ClientLevel level, double x, double y, double z,
                                    double xSpeed, double ySpeed, double zSpeed,
                                    SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.sprites = sprites;
        // Friction 1 leaves base-class movement undamped because damping comes from drag in tick;
        // zero gravity and hasPhysics false keep the particle on its computed path without block
        // collision.
        this.friction = 1.0F;
        this.gravity = 0.0F;
        this.lifeTime = 24F;
        this.lifetime = (int) this.lifeTime;
        this.startSize = 0.12F;
        this.quadSize = startSize;
        this.hasPhysics = false;
        this.rCol = 1F;
        this.gCol = 1F;
        this.bCol = 1F;
        this.alpha = 1F;
    }

    /**
     * 由 emitter 在 spawn 后调用注入运动 / 视觉参数：颜色、初始尺寸、寿命（至少 4 tick）、
     * 阻尼、环绕强度以及环绕轴与中心。
     */
    public void configure(float r, float g, float b,
                          float size,
                          int lifeTicks,
                          float drag,
                          float swirlStrength,
                          double axisX, double axisY, double axisZ,
                          double originX, double originY, double originZ) {
        this.rCol = Mth.clamp(r, 0F, 1F);
        this.gCol = Mth.clamp(g, 0F, 1F);
        this.bCol = Mth.clamp(b, 0F, 1F);
        this.startSize = size;
        this.quadSize = size;
        // Short lifetimes are raised, e.g. lifeTicks 2 becomes lifeTime 4 and lifetime 4, which
        // keeps the age / lifeTime divisor in tick away from zero.
        this.lifeTime = Math.max(4F, lifeTicks);
        this.lifetime = (int) this.lifeTime;
        this.drag = drag;
        this.swirlStrength = swirlStrength;
        this.axisX = axisX;
        this.axisY = axisY;
        this.axisZ = axisZ;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
    }

    @Override
    public void tick() {
        this.xd *= drag;
        this.yd *= drag;
        this.zd *= drag;
        // Take the offset from origin, remove its component along the axis to get the radial
        // vector p, then add axis × p scaled by swirlStrength/|p|. That cross product is
        // perpendicular to both vectors, so the push is tangential, with magnitude swirlStrength
        // for a unit axis.
        if (Math.abs(swirlStrength) > 0.0001F) {
            double rx = this.x - originX;
            double ry = this.y - originY;
            double rz = this.z - originZ;
            double dot = rx * axisX + ry * axisY + rz * axisZ;
            double px = rx - dot * axisX;
            double py = ry - dot * axisY;
            double pz = rz - dot * axisZ;
            double len = Math.sqrt(px * px + py * py + pz * pz);
            // Particles within 0.05 of the axis get no push, because dividing by such a small
            // radial length would give a huge velocity.
            if (len > 0.05) {
                double cx = axisY * pz - axisZ * py;
                double cy = axisZ * px - axisX * pz;
                double cz = axisX * py - axisY * px;
                double scale = swirlStrength / len;
                this.xd += cx * scale;
                this.yd += cy * scale;
                this.zd += cz * scale;
            }
            // Decay also applies when the radius check skipped the push; for example, 0.5 falls to
            // about 0.17 after 10 swirling ticks (0.5 × 0.9^10).
            swirlStrength *= 0.9F;
        }
        // The base tick advances age and moves by the damped xd/yd/zd, so the sprite choice and
        // the curves below read the updated age.
        super.tick();
        this.setSpriteFromAge(sprites);

        // 视觉衰减：前 12% 从 0.85×startSize 放大到 startSize，之后线性收缩到 0；alpha 按三次方淡出。
        float progress = Mth.clamp(age / lifeTime, 0F, 1F);
        float sizeCurve = progress < 0.12F
                ? Mth.lerp(progress / 0.12F, startSize * 0.85F, startSize)
                : Mth.lerp((progress - 0.12F) / 0.88F, startSize, 0F);
        this.quadSize = Math.max(0F, sizeCurve);
        this.alpha = 1F - progress * progress * progress;
    }

    @Override
    public int getLightColor(float partialTick) {
        // 强自发光：让贴图颜色自身驱动视觉，不受场景光影响
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * {@link ParticleProvider} 实现。
     * 注册入口：
     * {@link com.zalvetra.client.particle.ModParticleProviders#registerParticleProviders}
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double dx, double dy, double dz) {
            // Picking the sprite here gives the particle a texture for its first frame before tick
            // runs; until configure is called it keeps the constructor defaults.
            ReflectShieldParticle p = new ReflectShieldParticle(level, x, y, z, dx, dy, dz, sprites);
            p.setSpriteFromAge(sprites);
            return p;
        }
    }
}
