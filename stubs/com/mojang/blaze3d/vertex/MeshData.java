// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: the built vertices, kept for reading.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(List<Vertex> vertices) {
    public int vertexCount() { return vertices.size(); }

    public int[] colors() { return vertices.stream().mapToInt(v -> v.color).toArray(); }

    /** Position as transformed by the matrix it was added with; colour as ARGB. */
    public static final class Vertex {
        public final float x, y, z;
        public int color = 0xFFFFFFFF;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
