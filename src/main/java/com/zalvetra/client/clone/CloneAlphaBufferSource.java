package com.zalvetra.client.clone;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/**
 * Wraps a buffer source so that everything drawn through it is translucent: each vertex consumer
 * passes every call on to the wrapped source's, with the vertex alpha multiplied by {@code alpha}.
 */
public final class CloneAlphaBufferSource implements MultiBufferSource
{
    private final MultiBufferSource delegate;
    private final float alpha;

    public CloneAlphaBufferSource(MultiBufferSource delegate, float alpha)
    {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    @Override
    public VertexConsumer getBuffer(RenderType renderType)
    {
        return new AlphaVertexConsumer(delegate.getBuffer(renderType), alpha);
    }

    /**
     * Returns itself from every call, so chained calls stay on the wrapper and keep the alpha.
     */
    private record AlphaVertexConsumer(VertexConsumer inner, float alpha) implements VertexConsumer
    {
        @Override
        public VertexConsumer addVertex(float x, float y, float z)
        {
            inner.addVertex(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int a)
        {
            // Rounded to the nearest step, e.g. 255 at alpha 0.5 gives 128; never above opaque.
            inner.setColor(red, green, blue, Math.min(255, Math.round(a * alpha)));
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v)
        {
            inner.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setLight(int packedLight)
        {
            inner.setLight(packedLight);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z)
        {
            inner.setNormal(x, y, z);
            return this;
        }
    }
}
