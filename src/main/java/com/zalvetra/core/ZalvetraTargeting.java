/*
 * Cancels a tame or clone wolf's target change when the new target is its owner, a clone, a wolf
 * with the same owner, or a player while targetPlayers is off; clearing a target to null is always
 * allowed.
 */
package com.zalvetra.core;

import com.zalvetra.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/**
 * 目标过滤：驯服的狼与分身不以主人、分身、主人的其他狼为目标；
 * 关闭 targetPlayers 时也不以玩家为目标。
 */
public final class ZalvetraTargeting {
    private ZalvetraTargeting() {}

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame() && !AssaultManager.isCloneWolf(wolf)) return;
        LivingEntity target = event.getNewAboutToBeSetTarget();
        if (target == null) return;
        // The null check on the wolf's owner keeps an ownerless clone from throwing on equals and
        // from being matched with other ownerless wolves.
        if (target.getUUID().equals(wolf.getOwnerUUID())
                || target instanceof Wolf other && (AssaultManager.isCloneWolf(other)
                        || wolf.getOwnerUUID() != null && wolf.getOwnerUUID().equals(other.getOwnerUUID()))
                || target instanceof Player && !Config.targetPlayers()) {
            event.setCanceled(true);
        }
    }
}
