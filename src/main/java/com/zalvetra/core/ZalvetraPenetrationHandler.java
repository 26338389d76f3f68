/*
 * Cancels a projectile's impact on a wolf, so the projectile passes through, when the wolf is a
 * clone, when it is tame and owned by the shooter, or when it is tame and the shooter is a player
 * while targetPlayers is off.
 */
package com.zalvetra.core;

import com.zalvetra.Config;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

/**
 * 弹射物穿透：分身、射手自己的狼，以及（targetPlayers 关闭时）玩家射出的弹射物遇到的任何驯服狼，
 * 都不会被命中。与 ZalvetraPickRedirect.shouldPenetrate 对点击的规则相同。
 */
public final class ZalvetraPenetrationHandler {
    private ZalvetraPenetrationHandler() {}

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit) || !(hit.getEntity() instanceof Wolf wolf)) return;
        // The owner can be null; the null check below then skips the owner rule while the clone
        // rule still applies.
        Entity shooter = event.getProjectile().getOwner();
        if (AssaultManager.isCloneWolf(wolf)
                || wolf.isTame() && shooter != null && shooter.getUUID().equals(wolf.getOwnerUUID())
                || wolf.isTame() && shooter instanceof Player && !Config.targetPlayers()) {
            event.setCanceled(true);
        }
    }
}
