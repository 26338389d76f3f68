package com.zalvetra.core.skill;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 技能档案：一个物种使用突袭技能的开关与冷却。
 * <p>
 * Building a profile only defines its two values under its name in the config builder; it reads
 * none, so profiles can be registered before the config is loaded.
 */
public final class SkillProfile {
    private final Predicate<LivingEntity> covers;
    private final ModConfigSpec.BooleanValue enabled;
    private final ModConfigSpec.IntValue cooldownTicks;

    public SkillProfile(ModConfigSpec.Builder builder, String name, Predicate<LivingEntity> covers) {
        this.covers = covers;
        builder.push(name);
        this.enabled = builder.comment("Whether " + name + " use the assault skill").define("enabled", true);
        this.cooldownTicks = builder.comment("Ticks between two assaults").defineInRange("cooldownTicks", 160, 1, 72000);
        builder.pop();
    }

    public boolean covers(LivingEntity entity) { return covers.test(entity); }
    public boolean enabled() { return enabled.get(); }
    public int cooldownTicks() { return cooldownTicks.get(); }
}
