package com.zalvetra.core;

import com.zalvetra.Config;
import com.zalvetra.core.damage.ModDamageTypes;
import com.zalvetra.network.NetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * 突袭技能：驯服的狼（及按技能档案的其他物种）冲向 4~16 格内的目标，
 * 沿途造成路径伤害，到达后重击目标；驯服的狼另带两只半透明分身同时冲刺。
 */
public class AssaultManager {
    /** A clone's persistent data holds its source wolf's UUID under this key. */
    private static final String CLONE_SOURCE_TAG = "zalvetra_clone_source";
    private static final double MIN_RANGE = 4.0;
    private static final double MAX_RANGE = 16.0;
    private static final int DASH_TICKS = 6;
    // Ticks the assault pose is held after the strike
    private static final int RECOVER_TICKS = 4;
    private static final int WOLF_COOLDOWN_TICKS = 100;
    private static final int CLONE_COUNT = 2;
    private static final double CLONE_SIDE_OFFSET = 1.5;
    private static final float PATH_DAMAGE_FRACTION = 0.5F;
    private static final float EXPLOSION_RADIUS = 2.5F;

    /** One running assault of one dasher. */
    private static final class Assault {
        final Mob dasher;
        final LivingEntity target;
        final Entity styleEntity;
        final boolean clone;
        final Vec3 start;
        final Vec3 step;
        final int cooldownTicks;
        final List<Wolf> clones = new ArrayList<>();
        final Set<UUID> pathHits = new HashSet<>();
        int tick;

        Assault(Mob dasher, LivingEntity target, Entity styleEntity, boolean clone, int cooldownTicks) {
            this.dasher = dasher;
            this.target = target;
            this.styleEntity = styleEntity;
            this.clone = clone;
            this.start = dasher.position();
            this.step = target.position().subtract(start).scale(1.0 / DASH_TICKS);
            this.cooldownTicks = cooldownTicks;
        }
    }

    private static final Map<UUID, Assault> ACTIVE = new HashMap<>();
    /** Dasher UUID → game time from which it may assault again. */
    private static final Map<UUID, Long> COOLDOWN_UNTIL = new HashMap<>();
    /** The clone being added by spawnClones; any other clone that joins a level is refused. */
    private static Wolf spawningClone;

    // ===== Queries used by the rest of the mod =====

    public static boolean isCloneWolf(Wolf wolf) {
        return wolf.getPersistentData().contains(CLONE_SOURCE_TAG);
    }

    public static boolean isInActiveSkill(LivingEntity entity) {
        return ACTIVE.containsKey(entity.getUUID());
    }

    /** A clone's source wolf when it is loaded, else the wolf itself. */
    public static Wolf resolveAttributor(Wolf wolf) {
        if (isCloneWolf(wolf) && wolf.level() instanceof ServerLevel level
                && level.getEntity(wolf.getPersistentData().getUUID(CLONE_SOURCE_TAG)) instanceof Wolf source) {
            return source;
        }
        return wolf;
    }

    /** Clears the target's hurt cooldown first, so the hit is never swallowed by it. */
    public static boolean hurtIgnoringInvulnerability(LivingEntity target, DamageSource source, float amount) {
        target.invulnerableTime = 0;
        return target.hurt(source, amount);
    }

    /** Stops a running assault before the wolf is moved. */
    public static void requestProtectiveStop(Wolf wolf) {
        if (isInActiveSkill(wolf)) abortSkill(wolf);
    }

    /** AI on, visible, pose off, on the server and on clients. */
    public static void restoreVanillaState(Wolf wolf) {
        wolf.setNoAi(false);
        NetworkHandler.sendVisibility(wolf, true);
        NetworkHandler.sendAssaultPose(wolf, false, 0.0F);
    }

    // ===== Start =====

    /** Tame, non-clone, standing wolves that are not revival-weak try the skill on their own tick. */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Wolf wolf) || !wolf.isTame()) return;
        if (isCloneWolf(wolf) || wolf.isOrderedToSit() || ZalvetraManager.isRevivalWeak(wolf)) return;
        tryStartAssault(wolf, WOLF_COOLDOWN_TICKS);
    }

    /**
     * Starts an assault when the dasher's target is alive, in its level, 4 to 16 blocks away, no skill is
     * running and the cooldown is over. A tame wolf brings its clones.
     */
    public static boolean tryStartAssault(Mob dasher, int cooldownTicks) {
        LivingEntity target = dasher.getTarget();
        if (target == null || !target.isAlive() || target.level() != dasher.level()) return false;
        if (isInActiveSkill(dasher)) return false;
        if (dasher.level().getGameTime() < COOLDOWN_UNTIL.getOrDefault(dasher.getUUID(), 0L)) return false;
        double distance = dasher.distanceTo(target);
        if (distance < MIN_RANGE || distance > MAX_RANGE) return false;

        Assault assault = startDash(dasher, target, dasher, false, cooldownTicks);
        if (dasher instanceof Wolf wolf && wolf.isTame()) spawnClones(wolf, assault);
        return true;
    }

    private static Assault startDash(Mob dasher, LivingEntity target, Entity styleEntity, boolean clone, int cooldownTicks) {
        Assault assault = new Assault(dasher, target, styleEntity, clone, cooldownTicks);
        ACTIVE.put(dasher.getUUID(), assault);
        dasher.setNoAi(true);
        NetworkHandler.sendVisibility(dasher, false);
        NetworkHandler.sendTrailStart(dasher, styleEntity.getId(), assault.step.x, assault.step.y, assault.step.z);
        NetworkHandler.sendDashParticles(dasher, styleEntity.getId(), assault.step.x, assault.step.y, assault.step.z);
        return assault;
    }

    /** Two clones of the same owner beside the wolf, holding its hand item, dash at the same target. */
    private static void spawnClones(Wolf wolf, Assault assault) {
        Vec3 side = assault.step.cross(new Vec3(0.0, 1.0, 0.0)).normalize().scale(CLONE_SIDE_OFFSET);
        for (int i = 0; i < CLONE_COUNT; i++) {
            Wolf clone = EntityType.WOLF.create(wolf.level());
            if (clone == null) continue;
            Vec3 pos = wolf.position().add(i == 0 ? side : side.reverse());
            clone.moveTo(pos.x, pos.y, pos.z, wolf.getYRot(), wolf.getXRot());
            clone.setTame(true, true);
            clone.setOwnerUUID(wolf.getOwnerUUID());
            clone.setVariant(wolf.getVariant());
            clone.setCollarColor(wolf.getCollarColor());
            clone.getPersistentData().putUUID(CLONE_SOURCE_TAG, wolf.getUUID());
            clone.setItemInHand(InteractionHand.MAIN_HAND, wolf.getMainHandItem().copy());
            clone.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            spawningClone = clone;
            boolean added = wolf.level().addFreshEntity(clone);
            spawningClone = null;
            if (!added) continue;
            assault.clones.add(clone);
            startDash(clone, assault.target, wolf, true, assault.cooldownTicks);
        }
    }

    // ===== Running =====

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (Assault assault : List.copyOf(ACTIVE.values())) {
            if (ACTIVE.get(assault.dasher.getUUID()) != assault) continue;
            tickAssault(assault);
        }
    }

    private static void tickAssault(Assault a) {
        Mob dasher = a.dasher;
        if (!dasher.isAlive()) {
            abortSkill(dasher);
            return;
        }
        a.tick++;
        if (a.tick <= DASH_TICKS) {
            // The target must still be there until the strike.
            if (!a.target.isAlive() || a.target.level() != dasher.level()) {
                abortSkill(dasher);
                return;
            }
            Vec3 from = dasher.position();
            Vec3 to = a.start.add(a.step.scale(a.tick));
            dasher.teleportTo(to.x, to.y, to.z);
            hitPath(a, from, to);
            if (a.tick == DASH_TICKS) strike(a);
            return;
        }
        if (a.tick >= DASH_TICKS + RECOVER_TICKS) finish(dasher);
    }

    /** Every other living entity the step passes through takes half the attack damage once. */
    private static void hitPath(Assault a, Vec3 from, Vec3 to) {
        Mob dasher = a.dasher;
        AABB swept = dasher.getBoundingBox().expandTowards(from.subtract(to));
        float damage = (float) dasher.getAttributeValue(Attributes.ATTACK_DAMAGE) * PATH_DAMAGE_FRACTION;
        for (LivingEntity victim : dasher.level().getEntitiesOfClass(LivingEntity.class, swept,
                e -> e != dasher && e != a.target && e.isAlive() && !isSpared(dasher, e))) {
            if (!a.pathHits.add(victim.getUUID())) continue;
            hurtIgnoringInvulnerability(victim, ModDamageTypes.assaultPathSource(dasher.level(), dasher), damage);
            NetworkHandler.sendImpactFX(dasher, a.styleEntity.getId(), victim.getX(), victim.getY() + victim.getBbHeight() * 0.5,
                    victim.getZ(), a.step.x, a.step.y, a.step.z, false);
        }
    }

    /**
     * The owner, the owner's wolves and clones are never hit on the path, nor are players by a tame
     * dasher while targetPlayers is off.
     */
    private static boolean isSpared(Mob dasher, LivingEntity entity) {
        if (entity instanceof Wolf wolf && isCloneWolf(wolf)) return true;
        if (!(dasher instanceof TamableAnimal tamed) || tamed.getOwnerUUID() == null) return false;
        if (entity.getUUID().equals(tamed.getOwnerUUID()) || entity instanceof Player && !Config.targetPlayers()) return true;
        return entity instanceof Wolf wolf && tamed.getOwnerUUID().equals(wolf.getOwnerUUID());
    }

    private static void strike(Assault a) {
        Mob dasher = a.dasher;
        LivingEntity target = a.target;
        int styleId = a.styleEntity.getId();
        NetworkHandler.sendVisibility(dasher, true);
        NetworkHandler.sendTrailDetach(dasher, styleId);
        Vec3 toTarget = target.position().add(0.0, target.getBbHeight() * 0.5, 0.0)
                .subtract(a.start.add(0.0, dasher.getBbHeight() * 0.5, 0.0));
        float pitch = (float) Math.toDegrees(Math.atan2(toTarget.y, Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z)));
        NetworkHandler.sendAssaultPose(dasher, true, pitch);

        float damage = (float) dasher.getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (a.clone) damage *= Config.cloneDamageFraction();
        double hitY = target.getY() + target.getBbHeight() * 0.5;
        hurtIgnoringInvulnerability(target, dasher.damageSources().mobAttack(dasher), damage);
        NetworkHandler.sendImpactFX(dasher, styleId, target.getX(), hitY, target.getZ(), a.step.x, a.step.y, a.step.z, true);
        NetworkHandler.sendExplosionFX(dasher, styleId, target.getX(), hitY, target.getZ(),
                a.step.x, a.step.y, a.step.z, EXPLOSION_RADIUS, 0);
    }

    // ===== Ending =====

    /** Ends a running assault at once: everything restored, the trail detached, clones discarded. */
    public static void abortSkill(LivingEntity entity) {
        Assault a = ACTIVE.get(entity.getUUID());
        if (a == null) return;
        if (a.tick < DASH_TICKS) {
            NetworkHandler.sendVisibility(a.dasher, true);
            NetworkHandler.sendTrailDetach(a.dasher, a.styleEntity.getId());
        }
        finish(a.dasher);
    }

    private static void finish(Mob dasher) {
        Assault a = ACTIVE.remove(dasher.getUUID());
        if (a == null) return;
        NetworkHandler.sendAssaultPose(dasher, false, 0.0F);
        dasher.setNoAi(false);
        COOLDOWN_UNTIL.put(dasher.getUUID(), dasher.level().getGameTime() + a.cooldownTicks);
        for (Wolf clone : a.clones) {
            Assault cloneAssault = ACTIVE.remove(clone.getUUID());
            if (cloneAssault != null && cloneAssault.tick < DASH_TICKS) NetworkHandler.sendTrailDetach(clone, dasher.getId());
            clone.discard();
        }
    }

    /** A dasher or target that leaves (death, unload, dimension change) ends the assaults it is part of. */
    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide || ACTIVE.isEmpty()) return;
        if (event.getEntity() instanceof LivingEntity living) abortSkill(living);
        for (Assault a : List.copyOf(ACTIVE.values())) {
            if (a.target == event.getEntity() && a.tick < DASH_TICKS) abortSkill(a.dasher);
        }
    }

    /** A clone joins a level only at its own spawn; one reloaded from a save or moved is discarded. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide) return;
        if (!(event.getEntity() instanceof Wolf wolf) || !isCloneWolf(wolf)) return;
        if (wolf != spawningClone) event.setCanceled(true);
    }
}
