// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: the built vertices, kept for reading.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
    public int vertexCount() { return vertices.size(); }

    /** Each vertex's colour as packed ARGB. */
    public int[] colors() { return vertices.stream().mapToInt(v -> v.color).toArray(); }

    /** One vertex; the position is already transformed by the matrix it was added with. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = 0xFFFFFFFF;
        public int light;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
