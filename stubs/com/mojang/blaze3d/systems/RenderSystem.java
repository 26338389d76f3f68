// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: holds the render state, draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public final class RenderSystem {
    private static boolean blend;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static Supplier<ShaderInstance> shader = () -> null;
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static final Matrix4fStack MODEL_VIEW_STACK = new Matrix4fStack(16);

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }
    public static ShaderInstance getShader() { return shader.get(); }
    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projectionMatrix = new Matrix4f(matrix); }
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW_STACK; }

    // Stand-in readers of the state.
    public static boolean isBlendEnabled() { return blend; }
    public static boolean isDepthTestEnabled() { return depthTest; }
    public static boolean isDepthMask() { return depthMask; }
    public static boolean isCullEnabled() { return cull; }

    /** Stand-in: back to the start-up state. */
    public static void reset() {
        blend = false;
        depthTest = false;
        depthMask = true;
        cull = true;
        shader = () -> null;
        projectionMatrix = new Matrix4f();
        MODEL_VIEW_STACK.clear();
    }
}
