/*
 * Tracks trails keyed by entity id and, once detached, in a separate list, then draws every
 * renderable trail each world-render stage. startTrail creates or reuses the trail for an id and
 * starts it at the current game time, and detachTrail moves it from the map to the detached list
 * with a final position. Each frame drops attached trails whose entity is removed or dying, or is
 * absent past its grace period, and prepares the rest against the camera. Detached trails are
 * prepared with no entity and dropped once finished. Renderable trails are drawn in three passes
 * (warp, glow, body) under shared blend and depth state that is restored afterwards.
 */
package com.zalvetra.client.trail;

import com.zalvetra.client.vfx.ZalvetraVfxShaders;
import com.zalvetra.client.vfx.ZalvetraVfxStyle;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Client-only manager for all active trails.
 * Owned by entity ID; registered for {@link RenderLevelStageEvent}.
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public class ZalvetraTrailManager {

    /**
     * Because startTrail uses computeIfAbsent, calling it again for an id restarts the existing
     * trail instead of adding a second one.
     */
    private static final Map<Integer, ZalvetraTrail> TRAILS = new HashMap<>();
    /**
     * Trails with no owning entity; they stay here until shouldBeRemoved reports true.
     */
    private static final List<ZalvetraTrail> DETACHED = new ArrayList<>();

    private ZalvetraTrailManager() {}

    public static void startTrail(int entityId, Vec3 railOrigin, Vec3 railDir, ZalvetraVfxStyle style) {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded the start time falls back to 0.
        long gameTime = mc.level != null ? mc.level.getGameTime() : 0;
        TRAILS.computeIfAbsent(entityId, ZalvetraTrail::new).start(gameTime, railOrigin, railDir, style);
    }

    public static void detachTrail(int entityId, double x, double y, double z) {
        // remove yields null for an unknown id, so detaching twice or detaching an id never
        // started does nothing.
        ZalvetraTrail trail = TRAILS.remove(entityId);
        if (trail != null) {
            trail.detach(new Vec3(x, y, z));
            DETACHED.add(trail);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (!ZalvetraVfxShaders.shouldRenderStage(event)) {
            return;
        }
        if (TRAILS.isEmpty() && DETACHED.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Without a level, every trail is discarded so none carries over into the next one.
        if (mc.level == null) {
            TRAILS.clear();
            DETACHED.clear();
            return;
        }

        float partialTicks = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        long gameTime = mc.level.getGameTime();
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.getPosition();

        List<ZalvetraTrail> renderList = new ArrayList<>(TRAILS.size() + DETACHED.size());
        boolean needsWarp = false;

        Iterator<Map.Entry<Integer, ZalvetraTrail>> it = TRAILS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ZalvetraTrail> entry = it.next();
            ZalvetraTrail trail = entry.getValue();
            Entity entity = mc.level.getEntity(entry.getKey());
            // A removed or dying entity ends its trail at once; it is not moved to DETACHED, so it
            // gets no detached phase.
            if (entity != null && (entity.isRemoved() || (entity instanceof LivingEntity living && living.isDeadOrDying()))) {
                it.remove();
                continue;
            }
            // An entity that cannot be found keeps its trail only while isWithinGrace holds, so
            // entity may still be null on the next call.
            if (entity == null && !trail.isWithinGrace(gameTime)) {
                it.remove();
                continue;
            }
            trail.prepareFrame(entity, cameraPos, partialTicks);
            if (trail.isFrameRenderable()) {
                renderList.add(trail);
                if (trail.hasEnchantedWarp()) {
                    needsWarp = true;
                }
            }
        }
        Iterator<ZalvetraTrail> detachedIt = DETACHED.iterator();
        while (detachedIt.hasNext()) {
            ZalvetraTrail trail = detachedIt.next();
            trail.prepareFrame(null, cameraPos, partialTicks);
            if (trail.isFrameRenderable()) {
                renderList.add(trail);
                if (trail.hasEnchantedWarp()) {
                    needsWarp = true;
                }
            }
            // Removal is checked after the trail was added to renderList, so a trail still draws
            // on the frame it is dropped.
            if (trail.shouldBeRemoved()) {
                detachedIt.remove();
            }
        }

        if (renderList.isEmpty()) {
            return;
        }

        // Copied into a final local so the lambda can read it.
        final boolean hasWarp = needsWarp;
        ZalvetraVfxShaders.runWithWorldMatrices(event, poseMatrix -> {
            // The scene colour is copied only when some trail needs warp; -1 otherwise, and any id
            // of 0 or less skips the warp pass below.
            int sceneTexId = hasWarp ? ZalvetraVfxShaders.captureSceneColorCopy() : -1;
            int screenW = mc.getMainRenderTarget().width;
            int screenH = mc.getMainRenderTarget().height;

            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            // Depth is tested but not written, so trails are hidden by solid geometry without
            // hiding one another.
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();

            // Each pass covers the whole list before the next starts, so every trail's glow lies
            // under every trail's body.
            try {
                if (sceneTexId > 0) {
                    for (ZalvetraTrail trail : renderList) {
                        trail.renderWarpPass(poseMatrix, cameraPos, sceneTexId, screenW, screenH);
                    }
                }
                for (ZalvetraTrail trail : renderList) {
                    trail.renderGlowPass(poseMatrix, cameraPos);
                }
                for (ZalvetraTrail trail : renderList) {
                    trail.renderBodyPass(poseMatrix, cameraPos, camera);
                }
            } finally {
                // Runs even if a pass throws, so later rendering gets default blend, depth writes
                // and culling back.
                RenderSystem.defaultBlendFunc();
                RenderSystem.depthMask(true);
                RenderSystem.disableBlend();
                RenderSystem.enableCull();
            }
        });
    }
}
