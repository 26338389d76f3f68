package com.zalvetra.client.vfx;

import com.zalvetra.client.compat.ShaderModCompat;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.io.IOException;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Core shaders of the zalvetra namespace, registered on {@link RegisterShadersEvent}.
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public final class ZalvetraVfxShaders {
    private static ShaderInstance slashTearShader;
    private static ShaderInstance slashGlowShader;
    private static ShaderInstance spaceWarpShader;
    private static ShaderInstance shockMeshShader;
    private static ShaderInstance impactSparkShader;

    /** Camera matrices saved during AFTER_PARTICLES — used when a shader pack is active. */
    private static Matrix4f savedProjectionMatrix;
    private static Matrix4f savedModelViewMatrix;

    /** Off-screen copy of main scene color, reused across frames. */
    private static TextureTarget sceneCopyTarget;

    private ZalvetraVfxShaders() {
    }

    /**
     * Each getter returns null until onRegisterShaders has run, so callers must check for null
     * before binding.
     */
    public static ShaderInstance slashTear() {
        return slashTearShader;
    }

    public static ShaderInstance slashGlow() {
        return slashGlowShader;
    }

    public static ShaderInstance spaceWarp() {
        return spaceWarpShader;
    }

    public static ShaderInstance shockMesh() {
        return shockMeshShader;
    }

    public static ShaderInstance impactSpark() {
        return impactSparkShader;
    }

    /**
     * Blits the currently bound draw framebuffer's color into an off-screen {@link TextureTarget}
     * and returns its GL texture id, or {@code -1} on failure. Uses plain GL calls.
     * The copy is resized to match the main render target and reused across frames.
     */
    public static int captureSceneColorCopy() {
        Minecraft mc = Minecraft.getInstance();
        int w = mc.getMainRenderTarget().width;
        int h = mc.getMainRenderTarget().height;
        // Returns -1 before anything is allocated when the main target has no area, so callers
        // must treat -1 as "no copy this frame".
        if (w <= 0 || h <= 0) return -1;
        try {
            // Lazy-init or resize the off-screen target only when dimensions change.
            if (sceneCopyTarget == null) {
                // Colour only, no depth buffer: only GL_COLOR_BUFFER_BIT is ever blitted into it.
                sceneCopyTarget = new TextureTarget(w, h, false, Minecraft.ON_OSX);
                // Nearest filtering makes a texel-centred sample return the exact copied scene
                // colour, with no blending of neighbours.
                sceneCopyTarget.setFilterMode(GL11.GL_NEAREST);
            } else if (sceneCopyTarget.width != w || sceneCopyTarget.height != h) {
                sceneCopyTarget.resize(w, h, Minecraft.ON_OSX);
                // Reapplied after resize so the filter does not depend on whatever state resize
                // leaves.
                sceneCopyTarget.setFilterMode(GL11.GL_NEAREST);
            }
            // Save framebuffer bindings, blit, restore them.
            int prevDrawFbo = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
            int prevReadFbo = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, prevDrawFbo);  // read ← main
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, sceneCopyTarget.frameBufferId);
            GL30.glBlitFramebuffer(
                    0, 0, w, h, 0, 0, w, h,
                    GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
            // Both bindings are put back so that later drawing in this stage goes to the same
            // framebuffer as before the call.
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, prevReadFbo);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, prevDrawFbo);
            // The texture belongs to sceneCopyTarget and is overwritten by the next call, so its
            // id must not be deleted and its contents should not be relied on across frames.
            return sceneCopyTarget.getColorTextureId();
        } catch (Exception ignored) {
            return -1;
        }
    }

    /** RegisterShadersEvent is posted on the mod bus; the render-stage listener stays on the game bus. */
    @EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModBusEvents {
        @SubscribeEvent
        public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
            // The ShaderInstance constructor throws IOException when the shader resources cannot
            // be loaded. The callback stores the instance that the getters return.
            event.registerShader(new ShaderInstance(
                    event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("zalvetra", "zalvetra_slash_tear"),
                    DefaultVertexFormat.POSITION_TEX_COLOR), s -> slashTearShader = s);
            event.registerShader(new ShaderInstance(
                    event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("zalvetra", "zalvetra_slash_glow"),
                    DefaultVertexFormat.POSITION_TEX_COLOR), s -> slashGlowShader = s);
            event.registerShader(new ShaderInstance(
                    event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("zalvetra", "zalvetra_space_warp"),
                    DefaultVertexFormat.POSITION_TEX_COLOR), s -> spaceWarpShader = s);
            event.registerShader(new ShaderInstance(
                    event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("zalvetra", "zalvetra_shock_mesh"),
                    DefaultVertexFormat.POSITION_TEX_COLOR), s -> shockMeshShader = s);
            event.registerShader(new ShaderInstance(
                    event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("zalvetra", "zalvetra_impact_spark"),
                    DefaultVertexFormat.POSITION_TEX_COLOR), s -> impactSparkShader = s);
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Shader-pack compatibility: capture camera matrices at AFTER_PARTICLES,
    // then replay them at AFTER_LEVEL.
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Runs at {@link RenderLevelStageEvent.Stage#AFTER_PARTICLES}, outside shadow rendering.
     * When a shader pack is active, saves copies of the current projection and model-view
     * matrices for later replay at AFTER_LEVEL.
     */
    @SubscribeEvent
    public static void onCaptureMatrices(RenderLevelStageEvent event) {
        // Matrices are captured only at AFTER_PARTICLES.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        // Skipping the shadow pass keeps the shadow camera's matrices out of the saved pair.
        if (ShaderModCompat.isRenderingShadows()) return;
        // Only bother capturing when a shader pack is active — otherwise vanilla path
        // is used directly by shouldRenderStage / runWithWorldMatrices.
        if (ShaderModCompat.isShadersEnabled()) {
            // Copies are taken so that later changes to the live projection and model-view stack
            // do not alter the saved values. They are never cleared, so a frame without a capture
            // replays the last saved pair.
            savedProjectionMatrix = new Matrix4f(RenderSystem.getProjectionMatrix());
            savedModelViewMatrix = new Matrix4f(RenderSystem.getModelViewStack());
        }
    }

    /**
     * Returns {@code true} when the calling effect should submit its geometry.
     * Never during shadow rendering. Without a shader pack: {@code AFTER_PARTICLES}.
     * With a shader pack: {@code AFTER_LEVEL}, once matrices have been captured.
     */
    public static boolean shouldRenderStage(RenderLevelStageEvent event) {
        // The shadow pass is rejected before the stage check, in both modes.
        if (ShaderModCompat.isRenderingShadows()) return false;
        if (ShaderModCompat.isShadersEnabled()) {
            // With a shader pack, geometry is deferred to AFTER_LEVEL and is skipped until at
            // least one capture has happened.
            return event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL
                    && savedProjectionMatrix != null && savedModelViewMatrix != null;
        }
        return event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES;
    }

    /**
     * Calls {@code drawer} with the pose matrix to use for world-space effects.
     *
     * Without a shader pack: passes the current pose of the event's pose stack.
     *
     * With a shader pack: does nothing until matrices have been captured; otherwise sets the
     * saved projection matrix, resets the model-view stack to identity, passes a copy of the
     * saved model-view matrix, and restores both afterwards.
     */
    public static void runWithWorldMatrices(RenderLevelStageEvent event,
                                             Consumer<Matrix4f> drawer) {
        if (ShaderModCompat.isShadersEnabled()) {
            // This mirrors the null check in shouldRenderStage, so the drawer is silently not
            // called.
            if (savedProjectionMatrix == null || savedModelViewMatrix == null) return;
            Matrix4f prevProj = new Matrix4f(RenderSystem.getProjectionMatrix());
            RenderSystem.setProjectionMatrix(savedProjectionMatrix, VertexSorting.DISTANCE_TO_ORIGIN);
            Matrix4fStack mvStack = RenderSystem.getModelViewStack();
            mvStack.pushMatrix();
            // The model-view transform reaches the drawer through the matrix it receives. An
            // identity stack keeps the current stack from being applied on top of it as well.
            mvStack.identity();
            try {
                // The drawer gets a copy, so mutating it cannot change the saved matrix.
                drawer.accept(new Matrix4f(savedModelViewMatrix));
            } finally {
                mvStack.popMatrix();
                RenderSystem.setProjectionMatrix(prevProj, VertexSorting.DISTANCE_TO_ORIGIN);
            }
        } else {
            // The projection and model-view stack are left untouched on this path.
            drawer.accept(event.getPoseStack().last().pose());
        }
    }

    public static void setUniform2f(ShaderInstance shader, String name, float x, float y) {
        // A uniform the shader does not declare is skipped without error. The shader itself must
        // be non-null.
        Uniform u = shader.getUniform(name);
        if (u != null) {
            u.set(x, y);
        }
    }

    public static void setUniform3f(ShaderInstance shader, String name, float x, float y, float z) {
        Uniform u = shader.getUniform(name);
        if (u != null) {
            u.set(x, y, z);
        }
    }

    public static void setUniform4f(ShaderInstance shader, String name, float x, float y, float z, float w) {
        Uniform u = shader.getUniform(name);
        if (u != null) {
            u.set(x, y, z, w);
        }
    }

    public static void setCameraBasis(ShaderInstance shader, Camera camera) {
        if (shader == null || camera == null) {
            return;
        }
        Vector3f forward = new Vector3f(camera.getLookVector());
        Vector3f up = new Vector3f(camera.getUpVector());
        // right = forward × up, with forward and up used as the camera gives them. If its squared
        // length is at most 1e-6 (length ≤ 0.001), the vectors are nearly parallel and the fixed
        // axis (1, 0, 0) is used instead.
        Vector3f right = new Vector3f(forward).cross(up);
        if (right.lengthSquared() > 1.0e-6f) {
            right.normalize();
        } else {
            right.set(1F, 0F, 0F);
        }
        setUniform3f(shader, "CamForward", forward.x, forward.y, forward.z);
        setUniform3f(shader, "CamRight", right.x, right.y, right.z);
        setUniform3f(shader, "CamUp", up.x, up.y, up.z);
    }

}
