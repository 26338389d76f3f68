// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /**
         * Each type keeps its own builder until endBatch, whereas the game flushes its shared
         * builder whenever the type changes.
         */
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) { return buffers.computeIfAbsent(renderType, type -> new BufferBuilder()); }

        public void endBatch() {
            buffers.forEach((type, buffer) -> {
                MeshData mesh = buffer.build();
                if (mesh != null) BufferUploader.drawBatch(type, mesh);
            });
        }
    }
}
