/*
 * Keeps skill profiles in registration order and returns the first whose predicate covers an
 * entity, so when predicates overlap the earlier registration wins.
 */
package com.zalvetra.core.skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * 技能档案注册表：按注册顺序查找第一个覆盖该实体的档案。
 */
public final class SkillProfileRegistry {
    private static final List<SkillProfile> PROFILES = new ArrayList<>();

    private SkillProfileRegistry() {}

    public static void register(SkillProfile profile) {
        // Duplicates are not checked; a profile registered twice adds a second entry that find
        // never reaches.
        PROFILES.add(profile);
    }

    /** The first registered profile that covers the entity, or null. */
    public static SkillProfile find(LivingEntity entity) {
        for (SkillProfile profile : PROFILES) {
            if (profile.covers(entity)) return profile;
        }
        return null;
    }
}
