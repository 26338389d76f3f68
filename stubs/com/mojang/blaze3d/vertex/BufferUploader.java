// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: records each drawn mesh instead of drawing.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;

public final class BufferUploader {
    /** One draw: the shader bound by RenderSystem.setShader, or (shader null) the render type of a buffer-source batch, and the mesh. */
    public record Draw(ShaderInstance shader, RenderType renderType, MeshData mesh) {
        public int vertexCount() { return mesh.vertexCount(); }
        public int[] colors() { return mesh.colors(); }
    }

    private static final List<Draw> DRAWS = new ArrayList<>();

    private BufferUploader() {}

    public static void drawWithShader(MeshData mesh) {
        DRAWS.add(new Draw(RenderSystem.getShader(), null, mesh));
    }

    /** Stand-in: a buffer-source batch flushed for a render type. */
    public static void drawBatch(RenderType renderType, MeshData mesh) {
        DRAWS.add(new Draw(null, renderType, mesh));
    }

    /** Stand-in: every mesh drawn so far, in order. */
    public static List<Draw> draws() { return DRAWS; }

    /** Stand-in: forgets the draws. */
    public static void reset() { DRAWS.clear(); }
}
