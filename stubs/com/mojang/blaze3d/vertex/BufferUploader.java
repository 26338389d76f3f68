// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: records each drawn mesh instead of drawing.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;

public class BufferUploader {
    /** shader is the one RenderSystem had; renderType is set instead for a buffer source's batch. */
    public record Draw(ShaderInstance shader, RenderType renderType, MeshData mesh) {
        public int vertexCount() { return mesh.vertexCount(); }

        public int[] colors() { return mesh.colors(); }
    }

    private static final List<Draw> DRAWS = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) { DRAWS.add(new Draw(RenderSystem.getShader(), null, mesh)); }

    public static void drawBatch(RenderType renderType, MeshData mesh) { DRAWS.add(new Draw(null, renderType, mesh)); }

    public static List<Draw> draws() { return DRAWS; }

    public static void reset() { DRAWS.clear(); }
}
