// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation getTextureLocation(T entity);

    /** Stand-in: one white quad the size of the entity's box. */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)));
        Matrix4f pose = poseStack.last().pose();
        float w = entity.getBbWidth() / 2.0F;
        float h = entity.getBbHeight();
        for (float[] corner : new float[][] {{-w, 0F}, {w, 0F}, {w, h}, {-w, h}}) {
            // Vertices get no texture coordinates, overlay or normal, all of which the game's
            // entity translucent format carries.
            consumer.addVertex(pose, corner[0], corner[1], 0F).setColor(0xFFFFFFFF).setLight(packedLight);
        }
    }
}
