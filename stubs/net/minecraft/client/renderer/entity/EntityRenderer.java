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
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    /** Stand-in: one white quad the size of the entity's box, into the translucent buffer of its texture. */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)));
        Matrix4f pose = poseStack.last().pose();
        float w = entity.getBbWidth() / 2.0F;
        float h = entity.getBbHeight();
        float[][] corners = {{-w, 0F, 0F, 1F}, {w, 0F, 1F, 1F}, {w, h, 1F, 0F}, {-w, h, 0F, 0F}};
        for (float[] c : corners) {
            consumer.addVertex(pose, c[0], c[1], 0F).setColor(0xFFFFFFFF).setUv(c[2], c[3]).setLight(packedLight).setNormal(0F, 0F, 1F);
        }
    }
}
