/*
 * Makes chosen living entities render translucently on the client, keyed by entity id. setAlpha
 * fills a shared id-to-alpha map. The render pre-event cancels the vanilla draw for a mapped
 * entity and draws it again through a CloneAlphaBufferSource that carries that alpha. The
 * manualRendering flag stops that second draw from being intercepted again. Leave-level events
 * drop ids that go away.
 */
package com.zalvetra.client.clone;

import com.zalvetra.ZalvetraMod;
import com.zalvetra.client.compat.ShaderModCompat;
import com.zalvetra.client.visibility.ZalvetraVisibility;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

/**
 * 客户端：为被标记为"灵幻分身"的实体提供半透明渲染。
 */
@EventBusSubscriber(modid = ZalvetraMod.MODID, value = Dist.CLIENT)
public final class ZalvetraCloneAlpha
{
    /**
     * Only positive alphas are stored, so an entry means a custom translucent render is wanted.
     */
    private static final Map<Integer, Float> ALPHAS = new HashMap<>();
    /**
     * renderer.render fires RenderLivingEvent.Pre again for the same entity, and without this flag
     * the handler would recurse.
     */
    private static boolean manualRendering = false;

    private ZalvetraCloneAlpha() {}

    // ─── 公共 API ────────────────────────────────────────────

    public static void setAlpha(int entityId, float alpha)
    {
        // Zero or negative clears the entry, e.g. setAlpha(id, 0f) restores normal rendering.
        if (alpha > 0.0f)
        {
            ALPHAS.put(entityId, alpha);
        }
        else
        {
            ALPHAS.remove(entityId);
        }
    }

    /**
     * 判断某个实体是否是分身（alpha == 0.5）。
     */
    public static boolean isClone(Entity entity)
    {
        Float alpha = ALPHAS.get(entity.getId());
        // Exact float match: an entity set to 0.49f still renders translucent but is not reported
        // as a clone.
        return alpha != null && Float.compare(alpha, 0.5f) == 0;
    }

    // ─── 渲染事件 ────────────────────────────────────────────

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event)
    {
        // 自己手动渲染时不拦截
        if (manualRendering) return;

        // 快速退出：没有活跃分身
        if (ALPHAS.isEmpty()) return;

        Float alpha = ALPHAS.get(event.getEntity().getId());
        if (alpha == null) return;

        // Hide 状态优先：如果实体处于隐藏，跳过分身渲染
        if (ZalvetraVisibility.isHidden(event.getEntity().getId())) return;

        // The cast renderer below is typed to LivingEntity, so only living entities can be drawn
        // again.
        if (!(event.getEntity() instanceof LivingEntity living)) return;

        // 取消原版渲染
        event.setCanceled(true);

        // 手动渲染一遍，用包装好的 bufferSource
        LivingEntityRenderer<LivingEntity, ?> renderer = (LivingEntityRenderer<LivingEntity, ?>) event.getRenderer();
        renderer.getTextureLocation(living);

        MultiBufferSource baseBs = event.getMultiBufferSource();
        MultiBufferSource wrappedBs = new CloneAlphaBufferSource(baseBs, alpha);

        manualRendering = true;
        try
        {
            // Reuses the event's partial tick, pose stack and packed light so the second draw
            // lands where the cancelled one would have.
            renderer.render(living, living.getYRot(), event.getPartialTick(),
                    event.getPoseStack(), wrappedBs, event.getPackedLight());
        }
        finally
        {
            // Reset in finally so an exception inside render cannot leave interception switched
            // off for every later frame.
            manualRendering = false;
        }

        // 非 shader 时 flush，否则让调用方管理 flush 时机
        if (!ShaderModCompat.isShadersEnabled())
        {
            // endBatch flushes the buffered geometry right away; it only applies when the base
            // source is a BufferSource.
            if (baseBs instanceof MultiBufferSource.BufferSource bs)
            {
                bs.endBatch();
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event)
    {
        // The isEmpty check is only a fast path; removing an absent id is harmless. In single
        // player the server thread posts its own leave events, which must not touch this map.
        if (event.getLevel().isClientSide && !ALPHAS.isEmpty()) ALPHAS.remove(event.getEntity().getId());
    }
}
