/*
 * After each server-side entity tick, a mob whose first matching skill profile is enabled is asked
 * to start an assault with that profile's cooldown. Whether an assault really begins is left to
 * AssaultManager.tryStartAssault.
 */
package com.zalvetra.core.skill;

import com.zalvetra.core.AssaultManager;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * 让其他物种按技能档案使用突袭（不生成分身，分身只属于驯服的狼）。
 */
public final class EntitySkillManager {
    private EntitySkillManager() {}

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        SkillProfile profile = SkillProfileRegistry.find(mob);
        // Mobs with no profile, or with a disabled one, are skipped.
        if (profile == null || !profile.enabled()) return;
        AssaultManager.tryStartAssault(mob, profile.cooldownTicks());
    }
}
