package com.zalvetra.client.interact;

import com.zalvetra.Config;
import com.zalvetra.client.clone.ZalvetraCloneAlpha;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

/**
 * Lets interaction keys pass through Zalvetra clones and tame wolves.
 *
 * <p>When {@code mc.hitResult} is an {@link EntityHitResult} pointing at a
 * clone or a tame wolf that should be penetrated, it is replaced by whatever
 * lies behind it: the nearest other pickable entity in reach if it is closer
 * than the block hit, otherwise the block hit result.</p>
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public final class ZalvetraPickRedirect {

    /**
     * Static-only event holder; never instantiated.
     */
    private ZalvetraPickRedirect() {
    }

    /**
     * Rewrites mc.hitResult when an interaction key fires, so the rest of the click handling acts
     * on the replacement target.
     */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player == null || level == null) {
            return;
        }

        if (!(mc.hitResult instanceof EntityHitResult entityHit)) {
            return;
        }
        if (!shouldPenetrate(entityHit.getEntity(), player)) {
            return;
        }

        // Use-item clicks are only redirected for block placement without shift;
        // any other use keeps targeting the entity.
        if (event.isUseItem()) {
            // Use-item clicks are redirected only when not sneaking and the main hand holds a
            // BlockItem.
            if (player.isShiftKeyDown() || !(player.getMainHandItem().getItem() instanceof BlockItem)) {
                return;
            }
        }

        Vec3 eye = player.getEyePosition();
        Vec3 view = player.getViewVector(1.0F);
        // The entity interaction range bounds the entity search; the block ray is clipped to the
        // block interaction range.
        double reach = player.entityInteractionRange();
        Vec3 end = eye.add(view.scale(reach));

        // Fluids are ignored. If nothing is hit, the result is a miss located at the ray end.
        BlockHitResult blockHit = level.clip(new ClipContext(
                eye, eye.add(view.scale(player.blockInteractionRange())), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
        ));

        // Covers the whole ray swept from the player's box, padded by one block.
        AABB searchBox = player.getBoundingBox().expandTowards(view.scale(reach)).inflate(1.0D);
        // Skips every penetrable entity, so the pick passes through several clones or wolves in a
        // row.
        EntityHitResult entityNext = ProjectileUtil.getEntityHitResult(
                level,
                player,
                eye,
                end,
                searchBox,
                candidate -> candidate.isPickable() && !shouldPenetrate(candidate, player)
        );

        // Squared distances are compared; on a tie the block wins.
        if (entityNext != null && eye.distanceToSqr(entityNext.getLocation()) < eye.distanceToSqr(blockHit.getLocation())) {
            mc.hitResult = entityNext;
        } else {
            mc.hitResult = blockHit;
        }
    }

    /**
     * Clones and wolves owned by this player are always passed through. Other tame wolves are
     * passed through only while Config.targetPlayers() is false. Untamed wolves and all other
     * entities are not.
     */
    private static boolean shouldPenetrate(Entity entity, LocalPlayer player) {
        if (ZalvetraCloneAlpha.isClone(entity)) {
            return true;
        }
        if (entity instanceof Wolf wolf && wolf.isTame()) {
            if (player.getUUID().equals(wolf.getOwnerUUID())) {
                return true;
            }
            return !Config.targetPlayers();
        }
        return false;
    }
}
