// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: collects positions and colours.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<MeshData.Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new MeshData.Vertex(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        vertices.get(vertices.size() - 1).color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        return this;
    }

    /**
     * UV, light and normal are dropped here, while the real builder stores them in the vertex.
     */
    @Override
    public VertexConsumer setUv(float u, float v) { return this; }

    @Override
    public VertexConsumer setLight(int packedLight) { return this; }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) { return this; }

    public MeshData build() {
        if (vertices.isEmpty()) return null;
        MeshData mesh = new MeshData(List.copyOf(vertices));
        vertices.clear();
        return mesh;
    }
}
