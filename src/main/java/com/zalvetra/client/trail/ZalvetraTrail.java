/*
 * One ribbon trail tied to an entity id and laid along a fixed straight rail: start fixes the rail
 * origin and unit direction, and each prepareFrame call advances a queue of scalar distances along
 * that rail. While recording, those distances follow the entity's furthest projected progress;
 * after detach, they move toward finalDist. prepareFrame then stores head and tail distances, a
 * camera-facing side axis, time, close progress and sampled colours in frame fields. The warp,
 * glow and body passes read those fields to draw the same strip at different half-widths with
 * different shaders. Time comes from wall-clock milliseconds converted to 50 ms ticks, so
 * advancement does not depend on frame rate.
 */
package com.zalvetra.client.trail;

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

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * 单道拖尾实例 — 沿固定直线轨道（railOrigin + railDir）的带状拖尾。
 * <p>
 * 帧生命周期：
 * <pre>
 *   start(...)         开始录制，锁定轨道起点与方向
 *   detach(finalPos)   停止录制，head 向释放点推进后收束
 *   prepareFrame(...)  每帧调用，输出本帧直线带状的 render 状态
 *   renderWarpPass(...)               空间扭曲带片（仅启用 enchantedWarp 的风格）
 *   renderGlowPass(m, camPos)         发光带片
 *   renderBodyPass(m, camPos, camera) 体层带片
 * </pre>
 */
public class ZalvetraTrail {

    /**
     * Number of distance slots; the tail is the value written 19 shifts ago, so with
     * SPAWN_INTERVAL 0.28 the tail lags the head by about 5.3 ticks.
     */
    public static final int MAX_LENGTH = 20;
    /** 产新点间隔（tick） */
    public static final float SPAWN_INTERVAL = 0.28f;
    /** 默认体层半宽（格） */
    private static final float RIBBON_HALF_WIDTH = 0.245f;

    /** 发光层半宽 */
    private static final float BLOOM_HALF_WIDTH = 0.66f;
    /** 空间扭曲层半宽 */
    private static final float WARP_HALF_WIDTH = 0.941f;
    /** 空间扭曲强度 */
    private static final float WARP_STRENGTH = 0.91f;

    /** 释放后 head 每个产点间隔前进的距离（格） */
    private static final double DETACHED_SPEED = 2.4;
    /** 视为已到达 finalDist 的阈值（格） */
    private static final double DETACHED_ARRIVE_DISTANCE = 0.05;
    /** 释放后到完全消失的 tick 数 */
    private static final float DETACHED_CLOSE_TICKS = 9f;
    /** start 后的宽限期（game tick） */
    private static final long GRACE_GAME_TICKS = 10L;
    /** 帧间隔超过此值（tick）视为中断，按 1 tick 处理并重置产点计时 */
    private static final float MAX_IDLE_TICKS = 40f;
    /** 单帧最大推进 tick 数 */
    private static final float MAX_DELTA_TICKS_PER_FRAME = 4f;

    private final int entityId;

    /**
     * 一维节点表：每个节点 = 沿 {@code railDir} 的标量距离 d。
     * 索引 0 为最新节点（head），索引 N-1 为最旧节点（tail）。每次产新点整体右移一格，
     * {@code slot[0]} 写入最新距离。nodeDistO 保存移位前的值，用于帧间插值。
     */
    private final double[] nodeDist = new double[MAX_LENGTH];
    /**
     * Shifts can run several times within one frame, so nodeDistO holds only each slot's value
     * from before the last shift of that batch.
     */
    private final double[] nodeDistO = new double[MAX_LENGTH];

    /*
     * 轨道起点 + 方向：start() 时锁定，之后整段拖尾（包括释放后）都用此坐标系。
     */
    private Vec3 railOrigin = Vec3.ZERO;
    /**
     * Unit length both before and after start, so a dot product with it gives distance along the
     * rail in blocks.
     */
    private Vec3 railDir = new Vec3(0, 0, 1);

    /** 录制中实体投影距离的最大值 */
    private double maxProjectedDist = 0;
    /** 释放后 head 推进的目标距离 */
    private double finalDist = 0;

    /** 本道拖尾的视觉风格 — {@link #start} 时绑定，未绑定前为 HOLY_RADIANCE 默认风格 */
    private ZalvetraVfxStyle style = ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle();

    /**
     * Accumulates elapsed ticks; each time it reaches SPAWN_INTERVAL one shift runs and the
     * interval is subtracted, so leftover time carries into the next frame.
     */
    private float spawnCooldown = SPAWN_INTERVAL;
    /**
     * Zero marks that there was no previous frame, which makes the first prepareFrame advance by
     * exactly 1 tick.
     */
    private long lastUpdateMs = 0L;
    /**
     * Time base for the frameTimeSec value sent to the shaders and an input to seed; start resets
     * it.
     */
    private long startNanos = System.nanoTime();
    private boolean recording = false;
    private boolean detached = false;
    private float detachedTicks = 0f;
    /**
     * Set by start, or by detach without a prior start; before that, prepareFrame produces no
     * renderable frame.
     */
    private boolean initialized = false;
    /** start 时记录的 game tick，用于宽限期判定 */
    private long startGameTime = 0L;

    /**
     * Per-trail shader value set in start: the low 16 bits of startNanos XOR a multiple of the
     * entity id, times 0.0017, which puts it between 0 and about 111.4.
     */
    private float seed = 0f;

    // ===== 本帧 render 状态（prepareFrame 填充；每个 pass 读快照） =====
    private boolean frameRenderable = false;
    /** 本帧插值后的 head/tail 投影距离 */
    private double frameHeadD = 0;
    private double frameTailD = 0;
    /** 本帧侧向单位轴（垂直于轨道并朝向相机） */
    private double frameSx = 1f, frameSy = 0f, frameSz = 0f;
    private float frameTimeSec = 0f;
    /**
     * Zero while recording, then rises from 0 to 1 over DETACHED_CLOSE_TICKS after detach; each
     * pass sends it as the second component of its four-float uniform.
     */
    private float frameCloseProg = 0f;
    private float[] framePRgb = {1f, 1f, 1f};
    private float[] frameSRgb = {1f, 1f, 1f};

    public ZalvetraTrail(int entityId) {
        this.entityId = entityId;
    }

    public int getEntityId() { return entityId; }
    public boolean isDetached() { return detached; }

    /** 本道拖尾是否启用空间扭曲（必须已初始化且风格启用 enchantedWarp）。 */
    public boolean hasEnchantedWarp() { return initialized && style != null && style.enchantedWarp(); }

    /**
     * game tick 是否仍处于宽限期（start 后 GRACE_GAME_TICKS 以内）。
     */
    public boolean isWithinGrace(long currentGameTick) {
        // Example: a start at tick 100 stays within grace through tick 110 inclusive; a tick
        // earlier than the start gives a negative difference and also counts as within grace.
        return (currentGameTick - startGameTime) <= GRACE_GAME_TICKS;
    }

    // ==========================================
    // Lifecycle
    // ==========================================

    /**
     * 开始录制 — 锁定 railOrigin 与 railDir，清空节点表并生成本道拖尾的 seed。
     *
     * @param origin      轨道起点（null 时取原点）
     * @param direction   轨道方向（null 或过短时取 +Z）
     */
    public void start(long currentGameTick, Vec3 origin, Vec3 direction, ZalvetraVfxStyle vfxStyle) {
        this.recording = true;
        this.detached = false;
        this.detachedTicks = 0f;
        this.railOrigin = origin != null ? origin : Vec3.ZERO;
        // After normalising, later dot products give distances in blocks; a direction shorter than
        // 0.001 (squared length 1e-6) falls back to +Z.
        this.railDir = (direction != null && direction.lengthSqr() > 1e-6) ? direction.normalize() : new Vec3(0, 0, 1);
        // Starting at 0.5 makes every slot written while recording at least 0.5, even when the
        // entity has not moved past the origin.
        this.maxProjectedDist = 0.5;
        this.finalDist = 0.5;
        for (int i = 0; i < MAX_LENGTH; i++) { nodeDist[i] = 0.0; nodeDistO[i] = 0.0; }
        this.initialized = true;
        this.spawnCooldown = SPAWN_INTERVAL;
        this.startGameTime = currentGameTick;
        this.startNanos = System.nanoTime();
        // A null style keeps the style the trail already had.
        if (vfxStyle != null) this.style = vfxStyle;
        this.seed = ((startNanos ^ (entityId * 7919L)) & 0xFFFF) * 0.0017f;
    }

    /**
     * 停止录制并进入释放阶段。
     * <p>
     * finalDist = max(已录最大投影距离, 0.5, 当前位置投影距离)；之后由
     * {@link #updateDetachedNodes} 推进 head。未初始化时直接以该位置为轨道起点。
     *
     * @param entityPos 调用瞬间的世界坐标
     */
    public void detach(Vec3 entityPos) {
        // Repeat calls are ignored, so the first detach fixes finalDist.
        if (detached) return;
        this.recording = false;
        this.detached = true;
        this.detachedTicks = 0f;
        // Detaching before any start pins the rail at this position with every slot still 0, so dH
        // − dT stays 0 and nothing is drawn until the trail closes.
        if (!initialized) {
            this.railOrigin = entityPos;
            this.maxProjectedDist = 0;
            this.finalDist = 0;
            this.initialized = true;
            return;
        }
        // Example: with origin (0,0,0), direction +X and release at (3.2, 1, 0), currentEntityD is
        // 3.2; with maxProjectedDist 2.0, finalDist becomes 3.2, and a release point behind the
        // origin still gives at least 0.5.
        double currentEntityD = entityPos.subtract(railOrigin).dot(railDir);
        this.finalDist = Math.max(maxProjectedDist, Math.max(0.5, currentEntityD));
    }

    /**
     * 每帧推进节点并计算本帧 render 状态；结果只填充 frame 字段。
     *
     * @param entity      拖尾宿主 entity（录制中且未移除时用其中心投影推进）
     * @param cameraPos   相机世界坐标
     * @param partialTick render 插帧系数
     */
    public void prepareFrame(Entity entity, Vec3 cameraPos, float partialTick) {
        frameRenderable = false;

        // Milliseconds derived from nanoTime; dividing the elapsed time by 50 converts it into
        // game-rate ticks.
        long now = System.nanoTime() / 1_000_000L;
        float dt;
        if (lastUpdateMs == 0L) {
            dt = 1f;
        } else {
            long elapsed = now - lastUpdateMs;
            dt = elapsed / 50f;
            // Example: a 2.5 s gap gives dt 50, which counts as a break, so dt becomes 1 and the
            // cooldown is zeroed to avoid a backlog of shifts; 120 ms gives 2.4 and is kept, while
            // 300 ms gives 6 and is capped to 4.
            if (dt > MAX_IDLE_TICKS) {
                spawnCooldown = 0f;
                dt = 1f;
            } else if (dt > MAX_DELTA_TICKS_PER_FRAME) {
                dt = MAX_DELTA_TICKS_PER_FRAME;
            }
        }
        lastUpdateMs = now;

        /* === 1) 录制/释放 推进节点 === */
        if (detached) {
            // detachedTicks drives closeProg below and shouldBeRemoved; once detached, the trail
            // ignores the entity entirely.
            detachedTicks += dt;
            updateDetachedNodes(dt);
        } else if (recording && entity != null && !entity.isRemoved()) {
            // 实体中心在轨道上的投影距离
            Vec3 currentPos = entity.position().add(0, entity.getBbHeight() * 0.5, 0);
            double currentD = currentPos.subtract(railOrigin).dot(railDir);
            // Only forward progress is kept, so the head never moves back when the entity retreats
            // along the rail.
            if (currentD > maxProjectedDist) maxProjectedDist = currentD;

            // 每个产点间隔整体右移一格，slot[0] 写入当前最大投影距离
            spawnCooldown += dt;
            // Example: dt 1 plus a cooldown of 0.1 gives 1.1, which runs 3 shifts and leaves 0.26;
            // with dt capped at 4, one frame runs at most 15 shifts.
            while (spawnCooldown >= SPAWN_INTERVAL) {
                for (int i = MAX_LENGTH - 1; i > 0; i--) {
                    nodeDistO[i] = nodeDist[i]; nodeDist[i] = nodeDist[i - 1];
                }
                nodeDistO[0] = nodeDist[0]; nodeDist[0] = maxProjectedDist;
                spawnCooldown -= SPAWN_INTERVAL;
            }
        }

        // A trail that was never started or detached has no rail yet, so no frame state is
        // produced.
        if (!initialized) return;

        float closeProg = detached
                ? Mth.clamp(detachedTicks / DETACHED_CLOSE_TICKS, 0f, 1f)
                : 0f;
        // A fully closed trail stays unrenderable, matching the condition that shouldBeRemoved
        // reports.
        if (closeProg >= 1f) return;

        /* === 2) 插值 head/tail 距离 === */
        double dH = Mth.lerp(partialTick, nodeDistO[0], nodeDist[0]);
        double dT = Mth.lerp(partialTick, nodeDistO[MAX_LENGTH - 1], nodeDist[MAX_LENGTH - 1]);
        // Strips shorter than 0.08 blocks are skipped, which covers a just-started trail whose
        // slots are all equal and a tail that has caught up with a stopped head.
        if (dH - dT < 0.08) return;

        /* === 3) 侧向轴 === */
        // side = dir × (cam - mid)；相机与轨道共线而退化时改用 fallback 轴
        double dx = railDir.x, dy = railDir.y, dz = railDir.z;
        double midD = (dH + dT) * 0.5;
        double mx = railOrigin.x + dx * midD - cameraPos.x;
        double my = railOrigin.y + dy * midD - cameraPos.y;
        double mz = railOrigin.z + dz * midD - cameraPos.z;
        // The result is perpendicular to both the rail and the line of sight to the strip
        // midpoint, so the flat strip faces the camera; the sign only swaps which edge gets v 0.
        double px = dy * -mz - dz * -my;
        double py = dz * -mx - dx * -mz;
        double pz = dx * -my - dy * -mx;
        double plen = Math.sqrt(px * px + py * py + pz * pz);
        double sx, sy, sz;
        if (plen < 1e-5) {
            // When the camera looks straight along the rail, cross with world Y instead, or with X
            // when the rail is nearly vertical, so the cross product cannot vanish.
            Vec3 fb = Math.abs(dy) > 0.98 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
            Vec3 side = railDir.cross(fb).normalize();
            sx = side.x; sy = side.y; sz = side.z;
        } else {
            sx = px / plen; sy = py / plen; sz = pz / plen;
        }

        this.frameHeadD = dH;
        this.frameTailD = dT;
        this.frameSx = sx; this.frameSy = sy; this.frameSz = sz;
        // Seconds since start, used as the animation clock by every pass.
        this.frameTimeSec = (System.nanoTime() - startNanos) * 1e-9f;
        this.frameCloseProg = closeProg;
        this.framePRgb = this.style.sampleRgb(0.15f, frameTimeSec);
        this.frameSRgb = this.style.sampleRgb(0.85f, frameTimeSec);
        this.frameRenderable = true;
    }

    /** 本帧是否含可绘制内容。 */
    public boolean isFrameRenderable() { return frameRenderable; }

    /**
     * 本道拖尾是否可回收：客户端世界已卸载，或释放后已收束完成。
     */
    public boolean shouldBeRemoved() {
        // Because dt is wall-clock based, a detached trail reaches DETACHED_CLOSE_TICKS about 450
        // ms after detach unless a long gap resets dt.
        return Minecraft.getInstance().level == null
                || (detached && detachedTicks >= DETACHED_CLOSE_TICKS);
    }

    /**
     * 释放阶段：head 每个产点间隔前进 DETACHED_SPEED，直到到达 finalDist。
     */
    private void updateDetachedNodes(float dt) {
        double headD = nodeDist[0];
        // Once the head is within 0.05 of finalDist, nodeDistO is synced to nodeDist, so
        // interpolation stops sliding and the strip holds still while it closes.
        if (finalDist - headD <= DETACHED_ARRIVE_DISTANCE) {
            for (int i = 0; i < MAX_LENGTH; i++) nodeDistO[i] = nodeDist[i];
            return;
        }
        spawnCooldown += dt;
        while (spawnCooldown >= SPAWN_INTERVAL) {
            for (int i = MAX_LENGTH - 1; i > 0; i--) { nodeDistO[i] = nodeDist[i]; nodeDist[i] = nodeDist[i - 1]; }
            // Example: with the head at 1.0 and finalDist 5.0, shifts write 3.4, then 5.0
            // (capped), and the loop then breaks; older slots keep trailing behind as they shift.
            double newD = Math.min(finalDist, nodeDist[0] + DETACHED_SPEED);
            nodeDistO[0] = nodeDist[0]; nodeDist[0] = newD;
            spawnCooldown -= SPAWN_INTERVAL;
            if (finalDist - newD <= DETACHED_ARRIVE_DISTANCE) break;
        }
    }

    /** 体层半宽（按风格主题）。 */
    private float bodyHalfWidthForTheme(ZalvetraVfxTheme theme) {
        // RIBBON_HALF_WIDTH applies only to themes not named here.
        return switch (theme) {
            case HOLY_RADIANCE -> 0.36f;
            case CRIMSON_INFERNO -> 0.48f;
            case WATER_TORRENT -> 0.48f;
            case THUNDER_STORM -> 0.44f;
            case EMERALD_GALE -> 0.5f;
            case VOID_ASTRAL -> 0.42f;
            default -> RIBBON_HALF_WIDTH;
        };
    }

    /**
     * 空间扭曲 pass — 以场景纹理为采样源，沿轨道绘制扭曲带片。
     * <p>
     * 仅风格启用 enchantedWarp 且 {@code sceneTexId > 0} 时绘制；
     * {@link ZalvetraVfxShaders#spaceWarp()} 未加载时跳过。
     */
    public void renderWarpPass(Matrix4f poseMatrix, Vec3 cameraPos,
                               int sceneTexId, int screenW, int screenH) {
        if (!frameRenderable) return;
        if (!style.enchantedWarp() || sceneTexId <= 0) return;
        ShaderInstance shader = ZalvetraVfxShaders.spaceWarp();
        if (shader == null) return;

        double dx = railDir.x, dy = railDir.y, dz = railDir.z;
        Vector3f axis = new Vector3f((float) dx, (float) dy, (float) dz);
        // The rail direction is moved into the pose matrix's space for DashAxis; a near-zero
        // result is left unnormalised to avoid dividing by zero.
        poseMatrix.transformDirection(axis);
        if (axis.lengthSquared() > 1e-6f) axis.normalize();

        shader.setSampler("DiffuseSampler", sceneTexId);
        ZalvetraVfxShaders.setUniform3f(shader, "DashAxis", axis.x, axis.y, axis.z);
        ZalvetraVfxShaders.setUniform2f(shader, "ScreenSize", screenW, screenH);
        ZalvetraVfxShaders.setUniform4f(shader, "WarpParams", frameTimeSec, frameCloseProg, seed, WARP_STRENGTH);
        // The warp and body passes set the default blend; the glow pass keeps whatever blend state
        // was already active.
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(() -> shader);
        drawStraightRibbon(poseMatrix, cameraPos, dx, dy, dz,
                (float) (frameSx * WARP_HALF_WIDTH),
                (float) (frameSy * WARP_HALF_WIDTH),
                (float) (frameSz * WARP_HALF_WIDTH),
                frameHeadD, frameTailD);
    }

    /** 发光带片 — 半宽 BLOOM_HALF_WIDTH。 */
    public void renderGlowPass(Matrix4f poseMatrix, Vec3 cameraPos) {
        if (!frameRenderable) return;
        ShaderInstance shader = ZalvetraVfxShaders.slashGlow();
        if (shader == null) return;

        ZalvetraVfxShaders.setUniform3f(shader, "PrimaryColor", framePRgb[0], framePRgb[1], framePRgb[2]);
        ZalvetraVfxShaders.setUniform3f(shader, "SecondaryColor", frameSRgb[0], frameSRgb[1], frameSRgb[2]);
        ZalvetraVfxShaders.setUniform3f(shader, "CoreColor", style.coreR(), style.coreG(), style.coreB());
        // The theme ordinal travels as the fourth float of Params, so reordering the theme enum
        // changes what the shader receives.
        ZalvetraVfxShaders.setUniform4f(shader, "Params", frameTimeSec, frameCloseProg, seed, style.theme().ordinal());
        RenderSystem.setShader(() -> shader);
        drawStraightRibbon(poseMatrix, cameraPos, railDir.x, railDir.y, railDir.z,
                (float) (frameSx * BLOOM_HALF_WIDTH), (float) (frameSy * BLOOM_HALF_WIDTH), (float) (frameSz * BLOOM_HALF_WIDTH),
                frameHeadD, frameTailD);
    }

    /** 体层带片 — 半宽按风格主题，使用默认 alpha 混合。 */
    public void renderBodyPass(Matrix4f poseMatrix, Vec3 cameraPos, Camera camera) {
        if (!frameRenderable) return;
        ShaderInstance shader = ZalvetraVfxShaders.slashTear();
        if (shader == null) return;

        float bodyHalf = bodyHalfWidthForTheme(style.theme());
        ZalvetraVfxShaders.setUniform3f(shader, "PrimaryColor", framePRgb[0], framePRgb[1], framePRgb[2]);
        ZalvetraVfxShaders.setUniform3f(shader, "SecondaryColor", frameSRgb[0], frameSRgb[1], frameSRgb[2]);
        ZalvetraVfxShaders.setUniform3f(shader, "CoreColor", style.coreR(), style.coreG(), style.coreB());
        ZalvetraVfxShaders.setUniform4f(shader, "Params", frameTimeSec, frameCloseProg, seed, style.theme().ordinal());
        ZalvetraVfxShaders.setCameraBasis(shader, camera);
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(() -> shader);
        drawStraightRibbon(poseMatrix, cameraPos, railDir.x, railDir.y, railDir.z,
                (float) (frameSx * bodyHalf), (float) (frameSy * bodyHalf), (float) (frameSz * bodyHalf),
                frameHeadD, frameTailD);
    }

    /**
     * 直线带片 quad 绘制器 — 沿 {@code tDir} 在 {@code [headD, tailD]} 范围内铺 SEGMENTS 段。
     * u 从 head 到 tail 由 0 到 1，v 为 0/1 两侧；侧向偏移由调用方按半宽给出，顶点色为白色。
     */
    private void drawStraightRibbon(Matrix4f poseMatrix, Vec3 cameraPos,
                                    double tdx, double tdy, double tdz,
                                    float offX, float offY, float offZ,
                                    double headD, double tailD) {
        // Each call begins, fills and draws its own buffer, so the three passes issue separate
        // draws that share geometry taken from the frame fields.
        BufferBuilder buf = Tesselator.getInstance().begin(
                VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        int white = 0xFFFFFFFF;
        // Example: head 6.0 and tail 2.0 give segments of 0.25 blocks; segment 0 spans d 6.0 to
        // 5.75 with u from 0 to 0.0625.
        final int SEGMENTS = 16;
        for (int s = 0; s < SEGMENTS; s++) {
            float u0 = s / (float) SEGMENTS, u1 = (s + 1) / (float) SEGMENTS;
            double da = Mth.lerp(u0, headD, tailD), db = Mth.lerp(u1, headD, tailD);
            // Positions are made camera-relative in double precision before the cast to float,
            // which keeps precision far from the world origin.
            float ax = (float) (railOrigin.x + tdx * da - cameraPos.x),
                  ay = (float) (railOrigin.y + tdy * da - cameraPos.y),
                  az = (float) (railOrigin.z + tdz * da - cameraPos.z);
            float bx = (float) (railOrigin.x + tdx * db - cameraPos.x),
                  by = (float) (railOrigin.y + tdy * db - cameraPos.y),
                  bz = (float) (railOrigin.z + tdz * db - cameraPos.z);
            // Vertices go −side then +side at a, and +side then −side at b, forming one quad per
            // segment with v 0 on the −side edge.
            buf.addVertex(poseMatrix, ax - offX, ay - offY, az - offZ).setUv(u0, 0f).setColor(white);
            buf.addVertex(poseMatrix, ax + offX, ay + offY, az + offZ).setUv(u0, 1f).setColor(white);
            buf.addVertex(poseMatrix, bx + offX, by + offY, bz + offZ).setUv(u1, 1f).setColor(white);
            buf.addVertex(poseMatrix, bx - offX, by - offY, bz - offZ).setUv(u1, 0f).setColor(white);
        }
        MeshData mesh = buf.build();
        if (mesh != null) BufferUploader.drawWithShader(mesh);
    }
}
