// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: keeps the shader and matrices, draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public class RenderSystem {
    private static Supplier<ShaderInstance> shader = () -> null;
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static final Matrix4fStack MODEL_VIEW_STACK = new Matrix4fStack(16);

    /**
     * These state calls do nothing here; the real ones change OpenGL state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }
    public static ShaderInstance getShader() { return shader.get(); }
    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    /**
     * The sorting is dropped here; the real call keeps it.
     */
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projectionMatrix = new Matrix4f(matrix); }
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW_STACK; }

    public static void reset() {
        shader = () -> null;
        projectionMatrix = new Matrix4f();
        MODEL_VIEW_STACK.clear();
    }
}
