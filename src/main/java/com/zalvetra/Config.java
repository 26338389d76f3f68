/*
 * Declares the mod's common configuration: every value, including the entries each skill profile
 * defines, is added in turn to one shared ModConfigSpec builder, and the finished spec is built
 * only after the last of them. The getters read their entry when called and pass the value to the
 * rest of the mod, narrowing fractions to float where callers work in float. Each range given at
 * definition is the bound the spec checks loaded values against.
 */
package com.zalvetra;

import com.zalvetra.core.skill.SkillProfile;

import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 流光狼模组通用配置（COMMON）。
 */
public class Config {
    /**
     * Static fields initialise top to bottom, so every define below, and each SkillProfile
     * constructor handed this builder, runs before SPEC is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.DoubleValue FEED_HEALTH = BUILDER
            .comment("Max health added per meat feeding")
            .defineInRange("feedHealth", 2.0, 0.0, 1024.0);
    private static final ModConfigSpec.IntValue MAX_FEED_COUNT = BUILDER
            .comment("Feedings that raise max health")
            .defineInRange("maxFeedCount", 10, 0, 1000);
    /**
     * The lower bound of 1 excludes a zero interval; the default 100 ticks is 5 seconds at the
     * usual 20 ticks per second.
     */
    private static final ModConfigSpec.IntValue REGEN_INTERVAL_TICKS = BUILDER
            .comment("Ticks between regeneration heals")
            .defineInRange("regenIntervalTicks", 100, 1, 72000);
    /**
     * By its description, at the default 0.05 a wolf with 40 max health heals 2 per interval.
     */
    private static final ModConfigSpec.DoubleValue REGEN_FRACTION = BUILDER
            .comment("Fraction of max health healed per interval")
            .defineInRange("regenFraction", 0.05, 0.0, 1.0);
    /**
     * Both reductions are fractions between 0 and 1; by the description, at the default 0.3 a
     * 10-point hit on a tame wolf drops to 7.
     */
    private static final ModConfigSpec.DoubleValue DAMAGE_REDUCTION = BUILDER
            .comment("General damage reduction of tame wolves")
            .defineInRange("damageReduction", 0.3, 0.0, 1.0);
    private static final ModConfigSpec.DoubleValue ENVIRONMENTAL_DAMAGE_REDUCTION = BUILDER
            .comment("Reduction of fire, drowning, freezing and other environmental damage")
            .defineInRange("environmentalDamageReduction", 0.5, 0.0, 1.0);
    private static final ModConfigSpec.DoubleValue ALLOY_BONE_REDUCTION = BUILDER
            .comment("Extra damage reduction from alloy bone stage 2")
            .defineInRange("alloyBoneReduction", 0.2, 0.0, 1.0);
    /**
     * Unlike the other fractions this one may exceed 1, up to ten times the owner's attack damage.
     */
    private static final ModConfigSpec.DoubleValue ALLOY_BONE_DAMAGE_INHERIT = BUILDER
            .comment("Fraction of the owner's attack damage inherited at alloy bone stage 3")
            .defineInRange("alloyBoneDamageInherit", 0.25, 0.0, 10.0);
    private static final ModConfigSpec.DoubleValue VOID_DAMAGE_FRACTION = BUILDER
            .comment("Bonus void damage as a fraction of the target's max health")
            .defineInRange("voidDamageFraction", 0.02, 0.0, 1.0);
    private static final ModConfigSpec.DoubleValue CLONE_DAMAGE_FRACTION = BUILDER
            .comment("Damage fraction dealt by clones")
            .defineInRange("cloneDamageFraction", 0.5, 0.0, 1.0);
    private static final ModConfigSpec.DoubleValue TEMP_HEALTH_PER_HIT = BUILDER
            .comment("Temporary max health gained per hit")
            .defineInRange("tempHealthPerHit", 2.0, 0.0, 1024.0);
    /**
     * The default 100 ticks is 5 seconds; 0 is allowed.
     */
    private static final ModConfigSpec.IntValue TEMP_HEALTH_DURATION_TICKS = BUILDER
            .comment("Ticks without a hit before temporary health fades")
            .defineInRange("tempHealthDurationTicks", 100, 0, 72000);
    private static final ModConfigSpec.DoubleValue TEMP_HEALTH_FADE_FRACTION = BUILDER
            .comment("Fraction of temporary health lost per tick while fading")
            .defineInRange("tempHealthFadeFraction", 0.1, 0.0, 1.0);
    private static final ModConfigSpec.BooleanValue OWNER_DAMAGE_IMMUNITY = BUILDER
            .comment("Tame wolves take no damage from their owner")
            .define("ownerDamageImmunity", true);
    private static final ModConfigSpec.BooleanValue TARGET_PLAYERS = BUILDER
            .comment("Tame wolves may fight, and be hurt by, other players")
            .define("targetPlayers", false);
    private static final ModConfigSpec.BooleanValue COMPAT_ENABLED = BUILDER
            .comment("Scale tame wolves by the owner's Gytrinket light point level")
            .define("compatEnabled", true);
    /**
     * Per level, so at the default 0.04 level 5 gives 0.2, by the description a 20% bonus.
     */
    private static final ModConfigSpec.DoubleValue LIGHT_POINT_BONUS_PER_LEVEL = BUILDER
            .comment("Health and damage bonus per light point level")
            .defineInRange("lightPointBonusPerLevel", 0.04, 0.0, 10.0);

    // 皮肤技能档案：构建时只定义配置项，不读取配置值
    public static final SkillProfile WILD_WOLF_PROFILE = new SkillProfile(BUILDER, "wildWolf",
            entity -> entity instanceof Wolf wolf && !wolf.isTame());
    /**
     * Husk is a subclass of Zombie, so husks are excluded here and matched only by HUSK_PROFILE.
     */
    public static final SkillProfile ZOMBIE_PROFILE = new SkillProfile(BUILDER, "zombie",
            entity -> entity instanceof Zombie && !(entity instanceof Husk));
    public static final SkillProfile HUSK_PROFILE = new SkillProfile(BUILDER, "husk", entity -> entity instanceof Husk);
    /**
     * Cat and Ocelot are separate vanilla classes, so each profile matches only its own species.
     */
    public static final SkillProfile CAT_PROFILE = new SkillProfile(BUILDER, "cat", entity -> entity instanceof Cat);
    public static final SkillProfile OCELOT_PROFILE = new SkillProfile(BUILDER, "ocelot", entity -> entity instanceof Ocelot);

    /**
     * Built after every field and profile above; an entry defined on BUILDER after this line would
     * not belong to SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Each getter calls get on its entry at every call instead of keeping a copy.
     */
    public static double feedHealth() { return FEED_HEALTH.get(); }
    public static int maxFeedCount() { return MAX_FEED_COUNT.get(); }
    public static int regenIntervalTicks() { return REGEN_INTERVAL_TICKS.get(); }
    /**
     * The spec stores doubles; this and the other float getters narrow them with floatValue.
     */
    public static float regenFraction() { return REGEN_FRACTION.get().floatValue(); }
    public static float damageReduction() { return DAMAGE_REDUCTION.get().floatValue(); }
    public static float environmentalDamageReduction() { return ENVIRONMENTAL_DAMAGE_REDUCTION.get().floatValue(); }
    public static float alloyBoneReduction() { return ALLOY_BONE_REDUCTION.get().floatValue(); }
    public static float alloyBoneDamageInherit() { return ALLOY_BONE_DAMAGE_INHERIT.get().floatValue(); }
    public static float voidDamageFraction() { return VOID_DAMAGE_FRACTION.get().floatValue(); }
    public static float cloneDamageFraction() { return CLONE_DAMAGE_FRACTION.get().floatValue(); }
    public static double tempHealthPerHit() { return TEMP_HEALTH_PER_HIT.get(); }
    public static int tempHealthDurationTicks() { return TEMP_HEALTH_DURATION_TICKS.get(); }
    public static double tempHealthFadeFraction() { return TEMP_HEALTH_FADE_FRACTION.get(); }
    public static boolean ownerDamageImmunity() { return OWNER_DAMAGE_IMMUNITY.get(); }
    public static boolean targetPlayers() { return TARGET_PLAYERS.get(); }
    public static boolean compatEnabled() { return COMPAT_ENABLED.get(); }
    public static double lightPointBonusPerLevel() { return LIGHT_POINT_BONUS_PER_LEVEL.get(); }
}
