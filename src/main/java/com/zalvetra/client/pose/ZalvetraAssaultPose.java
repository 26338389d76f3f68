/*
 * Keeps a client-side map from entity id to pitch angle, filled by setActive, and tilts each
 * listed entity before it renders by rotating the pose stack about an axis tied to its
 * interpolated body yaw. Entries are removed by setActive(false) or when the entity leaves a
 * client level.
 */
package com.zalvetra.client.pose;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

/**
 * 客户端对已登记实体的渲染施加俯仰（pitch）旋转。
 * <p>
 * 调整 PoseStack 绕实体身体朝向的局部右轴旋转。
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public final class ZalvetraAssaultPose {

    /** entityId -> 俯仰角（度）。无命中视为解除。 */
    private static final Map<Integer, Float> PITCHED = new HashMap<>();

    private ZalvetraAssaultPose() {}

    public static void setActive(int entityId, boolean active, float pitchDegrees) {
        if (active) {
            PITCHED.put(entityId, pitchDegrees);
        } else {
            PITCHED.remove(entityId);
        }
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        Float pitch = PITCHED.get(event.getEntity().getId());
        if (pitch == null) return;

        float partial = event.getPartialTick();
        float bodyY = Mth.lerp(partial, event.getEntity().yBodyRotO, event.getEntity().yBodyRot);
        PoseStack pose = event.getPoseStack();
        // The three rotations form a conjugation: the outer yaw turns the stack into the body's
        // facing frame, the X rotation tips it by -pitch there, and the inner yaw turns it back.
        // The result is a tilt about the body's sideways axis, whichever way the entity faces.
        pose.mulPose(Axis.YP.rotationDegrees(180F - bodyY));
        pose.mulPose(Axis.XP.rotationDegrees(-pitch));
        pose.mulPose(Axis.YP.rotationDegrees(bodyY - 180F));
    }

    /**
     * 实体离开世界时释放登记。
     */
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Skips the lookup on every leave event while nothing is registered, and the server
        // thread's own leave events in single player.
        if (event.getLevel().isClientSide && !PITCHED.isEmpty()) {
            PITCHED.remove(event.getEntity().getId());
        }
    }
}
