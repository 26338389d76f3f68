/*
 * Holds registry keys for two damage types whose definitions come from data files, and builds
 * damage sources of those types for a given attacker. Both public factories go through source,
 * which looks the key up in the level's damage type registry, so they can only be called once that
 * registry is available.
 */
package com.zalvetra.core.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * 模组伤害类型（数据驱动：data/zalvetra/damage_type/*.json）。
 */
public final class ModDamageTypes {
    /** 虚空追加伤害：按目标最大生命值结算。 */
    public static final ResourceKey<DamageType> VOID_BONUS = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("zalvetra", "void_bonus"));
    /** 突袭路径伤害：冲刺途中擦过的实体。 */
    public static final ResourceKey<DamageType> ASSAULT_PATH = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("zalvetra", "assault_path"));

    private ModDamageTypes() {}

    public static DamageSource voidBonusSource(Level level, Entity attacker) {
        return source(level, VOID_BONUS, attacker);
    }

    public static DamageSource assaultPathSource(Level level, Entity attacker) {
        return source(level, ASSAULT_PATH, attacker);
    }

    private static DamageSource source(Level level, ResourceKey<DamageType> key, Entity attacker) {
        // Throws if the damage type registry or the key's entry is missing, e.g. when the matching
        // JSON is not loaded; the one attacker is used as both the direct and the causing entity.
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), attacker);
    }
}
