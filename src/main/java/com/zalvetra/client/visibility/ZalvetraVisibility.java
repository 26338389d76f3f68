package com.zalvetra.client.visibility;

import java.util.HashSet;
import java.util.Set;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

/**
 * Client-side set of hidden entity ids. {@link RenderLivingEvent.Pre} is cancelled for any
 * entity whose id is in {@link #HIDDEN}; ids are dropped when their entity leaves the level.
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public final class ZalvetraVisibility {
    private ZalvetraVisibility() {}

    /**
     * Ids are boxed Integers, so only equal entity ids match.
     */
    private static final Set<Integer> HIDDEN = new HashSet<>();

    public static void setHidden(int entityId, boolean hidden) {
        if (hidden) HIDDEN.add(entityId);
        else HIDDEN.remove(entityId);
    }

    public static boolean isHidden(int entityId) {
        return HIDDEN.contains(entityId);
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // Most frames hide nothing, so this skips the set lookup for every rendered entity.
        if (HIDDEN.isEmpty()) return;
        if (HIDDEN.contains(event.getEntity().getId())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // The id is removed whenever the entity leaves, so a later entity reusing the id is not
        // hidden. Hiding must be set again if the same entity returns. The server thread's own
        // leave events in single player are left out.
        if (event.getLevel().isClientSide && !HIDDEN.isEmpty()) HIDDEN.remove(event.getEntity().getId());
    }
}
