package com.zalvetra.core;

import com.zalvetra.Config;
import com.zalvetra.core.compat.GytrinketCompat;
import com.zalvetra.core.damage.ModDamageTypes;
import com.zalvetra.network.NetworkHandler;
import com.zalvetra.network.packet.AssaultPosePayload;
import com.zalvetra.network.packet.CloneAlphaPayload;
import com.zalvetra.network.packet.VisibilityPayload;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Core mechanics for Fluxwolves.
 * <ul>
 *   <li>Taming: calculate stats, register.</li>
 *   <li>Global damage reduction.</li>
 *   <li>Cross-dimension following on vanilla dimension change.</li>
 *   <li>Pet registry, fetching and teleporting to the owner.</li>
 *   <li>Revival bone, alloy bone and temporary health.</li>
 * </ul>
 */
public class ZalvetraManager {

    // ===== Attribute modifier IDs =====
    private static final ResourceLocation HEALTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "health_multiplier");
    /**
     * Never added in this class; applyZalvetraAttributes only strips it, so any wolf still
     * carrying it loses it on tame or load.
     */
    private static final ResourceLocation DAMAGE_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "damage_multiplier");
    /**
     * Also only ever removed, in applyZalvetraAttributes, never added.
     */
    private static final ResourceLocation LEVELUP_HEALTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "health_levelup");
    /**
     * Permanent modifier, so it is saved with the wolf; the feed count tag lets it be rebuilt on
     * every join.
     */
    private static final ResourceLocation FEED_HEALTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "feed_health");

    /** Number of extra feedings already given. */
    private static final String FEED_COUNT_TAG = "zalvetra_feed_count";
    // Alloy bone stage; older saves store a boolean, newer ones an int stage
    private static final String ALLOY_BONE_TAG = "zalvetra_alloy_bone";
    // Single-item copy of the weapon fixed to the wolf
    private static final String SOLIDIFIED_ITEM_TAG = "zalvetra_solidified_item";
    private static final String REVIVAL_BONE_TAG = "zalvetra_revival_bone";
    // Game time until which the wolf is weakened after a revival
    private static final String REVIVAL_WEAK_UNTIL_TAG = "zalvetra_revival_weak_until";
    // Weakness after revival lasts 30s
    private static final int REVIVAL_WEAKNESS_TICKS = 600;
    // Client-side alpha while weakened
    public static final float REVIVAL_ALPHA = 0.4F;
    // Fraction of the owner's max health paid for a revival
    private static final float REVIVAL_OWNER_COST_FRACTION = 0.3F;
    // ===== Temporary health =====
    private static final ResourceLocation TEMP_HEALTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "temp_health");
    // ===== Light point bonus =====
    private static final ResourceLocation LIGHTPOINT_HEALTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "lightpoint_health");
    private static final ResourceLocation LIGHTPOINT_DAMAGE_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "lightpoint_damage");
    /** In-memory only; lost on restart. */
    private static final Map<UUID, TempHealth> TEMP_HEALTH = new HashMap<>();
    // Last applied light point fraction per wolf
    private static final Map<UUID, Double> LIGHTPOINT_APPLIED = new HashMap<>();
    // ===== Alloy bone stage 3: inherit owner's attack damage =====
    private static final ResourceLocation ALLOY_INHERIT_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("zalvetra", "alloy_bone_inherit_damage");
    // Last applied inherited damage per wolf
    private static final Map<UUID, Double> ALLOY_INHERIT_APPLIED = new HashMap<>();
    // ===== Pet registry (server-side only, for teleport recall) =====
    /** owner UUID → set of pet UUIDs */
    private static final Map<UUID, Set<UUID>> PET_REGISTRY = new HashMap<>();
    /**
     * Dimension each owner died in; consumed on respawn to bring the dogs along.
     */
    private static final Map<UUID, ResourceKey<Level>> DEATH_DIMENSION = new HashMap<>();
    /**
     * One-shot passes that let a wolf through onEntityTravelToDimension.
     */
    private static final Set<UUID> DIMENSION_TRAVEL_PASS = new HashSet<>();
    // ===== Weapon copy =====
    // Owner's last seen main hand item
    private static final Map<UUID, ItemStack> LAST_MAIN_HAND = new HashMap<>();
    // Owner's last seen attack damage
    private static final Map<UUID, Double> OWNER_ATTACK_SNAPSHOT = new HashMap<>();
    // Drop chance used when the wolf holds no copied weapon
    private static final float HAND_DROP_CHANCE_DEFAULT = 0.085F;
    // ===== Follow control =====
    // Beyond 40 blocks horizontally the dog is teleported to the owner
    private static final double FETCH_TELEPORT_DISTANCE_SQ = 40.0 * 40.0; // 1600
    // Beyond 80 blocks the dog is placed directly on the owner and rebuilt on clients
    private static final double FORCED_TELEPORT_DISTANCE_SQ = 80.0 * 80.0; // 6400
    // ===== Fall damage =====
    private static final float FALL_DAMAGE_REDUCTION = 0.5F;
    /**
     * Applied after halving, so raw fall damage above 200 always ends at 100.
     */
    private static final float FALL_DAMAGE_CAP = 100.0F;
    // Temporary ticket that loads a missing dog's chunk
    private static final TicketType<ChunkPos> FETCH_TICKET = TicketType.create(
            "zalvetra_fetch", Comparator.comparingLong(ChunkPos::toLong), 300);
    /** Last known location of a dog; customName is used in the lost-dog message. */
    private record PendingFetch(ResourceKey<Level> dimension, ChunkPos chunkPos,
                                double x, double y, double z, String customName) {
        /**
         * Used when only the saved chunk is known. The point is the chunk centre at y 0, e.g.
         * chunk x 3 gives minBlockX 48 and x 56.0. It has no name and is replaced once the wolf
         * loads.
         */
        PendingFetch(ResourceKey<Level> dimension, ChunkPos chunkPos) {
            this(dimension, chunkPos, chunkPos.getMinBlockX() + 8.0, 0.0,
                    chunkPos.getMinBlockZ() + 8.0, null);
        }
    }
    /**
     * Keyed by dog UUID, not owner. Entries are overwritten on every sighting and read by the
     * ticket and lost-dog code.
     */
    private static final Map<UUID, PendingFetch> PENDING_FETCH = new HashMap<>();
    /** Consecutive checks in which the dog was not found. */
    private static final Map<UUID, Integer> MISSING_STREAK = new HashMap<>();
    /** Dogs missing after an owner teleport → game time of the first check. */
    private static final Map<UUID, Long> TELEPORT_FETCH_AT = new HashMap<>();
    /** Owner position in the previous tick, used to detect teleports. */
    private static final Map<UUID, Vec3> LAST_POSITIONS = new HashMap<>();
    // ===== Temporary health data =====
    private static class TempHealth {
        /**
         * Sum of all per-hit gains not yet faded; there is no upper limit.
         */
        double bonus;        // +MAX_HEALTH currently active
        /**
         * Server tick count from serverTick, not level game time.
         */
        long lastGainTick;   // last gain
        /**
         * Once set, only a new hit clears it.
         */
        boolean fading;
    }

    // ===== Taming event =====

    @SubscribeEvent
    public static void onAnimalTame(AnimalTameEvent event) {
        // The tame event can fire on both sides; registry and saved data are server-only.
        if (!(event.getAnimal() instanceof Wolf wolf) || event.getAnimal().level().isClientSide) return;
        applyZalvetraAttributes(wolf);
        // Runs after the modifiers so the heal uses the raised max health.
        wolf.setHealth(wolf.getMaxHealth());
        PET_REGISTRY.computeIfAbsent(event.getTamer().getUUID(), k -> new HashSet<>())
                .add(wolf.getUUID());
        // Persisted so onPlayerLoggedIn can rebuild the registry after a restart.
        ZalvetraPetSavedData.get(event.getAnimal().level().getServer())
                .upsert(event.getTamer().getUUID(), wolf.getUUID(),
                        event.getAnimal().level().dimension(), wolf.chunkPosition());
    }

    // ===== Entity join =====

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide) return;
        if (!(event.getEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame()) return;

        // Runs before the owner check, so tame wolves without an owner still get their modifiers
        // restored.
        applyZalvetraAttributes(wolf);
        if (wolf.getOwnerUUID() == null) return;
        // Re-equip the solidified item if the hand no longer holds it
        if (!AssaultManager.isCloneWolf(wolf) && hasSolidifiedItem(wolf)) {
            ItemStack weapon = getSolidifiedItem(wolf);
            // matches compares item, count and components. When the held copy already matches,
            // only the drop chance is reset.
            if (!weapon.isEmpty() && !ItemStack.matches(wolf.getMainHandItem(), weapon)) equipWeaponCopy(wolf, weapon);
            else if (!weapon.isEmpty()) wolf.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        }
        // Clones are temporary and never registered
        if (!AssaultManager.isCloneWolf(wolf)) {
            PET_REGISTRY.computeIfAbsent(wolf.getOwnerUUID(), k -> new HashSet<>())
                    .add(wolf.getUUID());
            // Refreshes the last known spot so the lost-dog message and fetch tickets use where
            // the wolf really joined.
            PENDING_FETCH.put(wolf.getUUID(), new PendingFetch(
                    event.getLevel().dimension(),
                    wolf.chunkPosition(),
                    wolf.getX(), wolf.getY(), wolf.getZ(),
                    wolf.hasCustomName() ? wolf.getCustomName().getString() : null));
        }

        // ===== Reset client-side state that may be stale after loading =====
        if (AssaultManager.isCloneWolf(wolf)) {
            // Clone alpha and revival alpha are exclusive; a clone never gets the revival alpha.
            NetworkHandler.sendCloneAlpha(wolf, true);
        } else if (isRevivalWeak(wolf)) {
            NetworkHandler.sendEntityAlpha(wolf, REVIVAL_ALPHA);
        }
        // A skill interrupted by unloading is aborted; otherwise make sure AI is back on
        if (AssaultManager.isInActiveSkill(wolf)) AssaultManager.abortSkill(wolf);
        else if (wolf.isNoAi()) wolf.setNoAi(false);
        // Pose and visibility are forced back every join, because an unload can cut off the
        // packets that reset them.
        NetworkHandler.sendVisibility(wolf, true);
        NetworkHandler.sendAssaultPose(wolf, false, 0.0F);
        if (!AssaultManager.isCloneWolf(wolf)) {
            // Keeps the saved chunk current so the next login tickets the right place.
            ZalvetraPetSavedData.get(event.getLevel().getServer())
                    .upsert(wolf.getOwnerUUID(), wolf.getUUID(),
                            event.getLevel().dimension(), wolf.chunkPosition());
        }
    }

    // ===== Per-tick health regen =====

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame()) return;

        // Weakness is checked every 5 ticks, so it can end up to 4 ticks after the weak-until
        // time.
        if (wolf.tickCount % 5 == 0) tickRevivalWeakness(wolf);
        // The interval must be at least 1, or the modulo fails. Example: max health 40 and
        // fraction 0.05 heal 2 per interval.
        if (wolf.tickCount % Config.regenIntervalTicks() == 0) {
            wolf.heal(wolf.getMaxHealth() * Config.regenFraction());
        }
        // Runs every tick because fading removes part of the bonus each tick.
        tickTempHealth(wolf);
        // The Gytrinket level is polled once a second; the cache in applyLightPointModifiers skips
        // unchanged values.
        if (wolf.tickCount % 20 == 0) applyLightPointModifiers(wolf);
    }

    // ===== Damage from players =====

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame()) return;

        // Only player sources are filtered here; mobs and environment fall through to the
        // reductions in onLivingDamagePre.
        if (event.getSource().getEntity() instanceof Player player) {
            if (player.getUUID().equals(wolf.getOwnerUUID())) {
                if (Config.ownerDamageImmunity()) event.setCanceled(true);
                // With immunity off the owner's hit goes through, and still gets reduced later.
                return;
            }
            // Non-owner players can hurt the wolf only when targetPlayers is on.
            if (!Config.targetPlayers()) event.setCanceled(true);
            return;
        }
    }

    // ===== Reduce incoming damage from environment AND other sources =====

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide) return;
        if (!(target instanceof Wolf wolf)) return;
        if (!wolf.isTame()) return;

        // Fall damage is halved and capped.
        if (event.getSource().is(DamageTypeTags.IS_FALL)) {
            // Clones take full fall damage, but the return still keeps them out of the general
            // reduction below. Example: 30 becomes 15; 300 becomes 100.
            if (!AssaultManager.isCloneWolf(wolf)) event.setNewDamage(Math.min(event.getNewDamage() * FALL_DAMAGE_REDUCTION, FALL_DAMAGE_CAP));
            return;
        }

        // Environmental damage is reduced
        if (isEnvironmentalDamage(event.getSource())) {
            // Example: reduction 0.5 turns 10 fire damage into 5. Environmental damage never gets
            // the alloy bone reduction.
            if (!AssaultManager.isCloneWolf(wolf)) event.setNewDamage(event.getNewDamage() * (1.0F - Config.environmentalDamageReduction()));
            return;
        }

        // Other damage is always reduced, further from alloy bone stage 2.
        // Cloned wolves bypass all incoming reductions.
        if (AssaultManager.isCloneWolf(wolf)) return;
        // The reductions multiply. Example: 0.3 and alloy 0.2 turn 10 into 10 × 0.7 × 0.8 = 5.6.
        float reduced = event.getNewDamage() * (1.0F - Config.damageReduction());
        if (alloyBoneStage(wolf) >= 2) reduced *= (1.0F - Config.alloyBoneReduction());
        // Clamped so a configured reduction above 1 cannot make damage negative.
        event.setNewDamage(Math.max(0.0F, reduced));
    }

    private static boolean isEnvironmentalDamage(DamageSource source) {
        // Fall damage is matched earlier, so it never reaches this test.
        return source.is(DamageTypeTags.IS_FIRE)
                || source.is(DamageTypeTags.IS_DROWNING)
                || source.is(DamageTypeTags.IS_FREEZING)
                || source.is(DamageTypes.CACTUS)
                || source.is(DamageTypes.SWEET_BERRY_BUSH)
                || source.is(DamageTypes.IN_WALL)
                || source.is(DamageTypes.LIGHTNING_BOLT)
                || source.is(DamageTypes.STALAGMITE);
    }

    // ===== Alloy bone (stacking stages) =====

    public static boolean hasAlloyBone(Wolf wolf) {
        return alloyBoneStage(wolf) > 0;
    }

    /** Current stage: 0=none, 1~3=stages. */
    public static int alloyBoneStage(Wolf wolf) {
        CompoundTag data = wolf.getPersistentData();
        // The stored int is returned as is; applyAlloyBone keeps it at 3 or below.
        if (data.contains(ALLOY_BONE_TAG, Tag.TAG_INT)) return data.getInt(ALLOY_BONE_TAG);
        // Older saves stored a boolean, which counts as stage 1
        return data.getBoolean(ALLOY_BONE_TAG) ? 1 : 0;
    }

    public static boolean hasSolidifiedItem(Wolf wolf) {
        return wolf.getPersistentData().contains(SOLIDIFIED_ITEM_TAG, Tag.TAG_COMPOUND);
    }

    /** The stored solidified item, or EMPTY if none. */
    public static ItemStack getSolidifiedItem(Wolf wolf) {
        CompoundTag data = wolf.getPersistentData();
        if (!data.contains(SOLIDIFIED_ITEM_TAG, Tag.TAG_COMPOUND)) return ItemStack.EMPTY;
        // Unparsable data comes back as EMPTY, and callers skip empty stacks.
        return ItemStack.parseOptional(wolf.registryAccess(),
                data.getCompound(SOLIDIFIED_ITEM_TAG));
    }

    /** Stores a single-item copy in NBT and equips it. */
    private static void setSolidifiedItem(Wolf wolf, ItemStack item) {
        // Only one item is stored and equipped, whatever the source stack size.
        ItemStack single = item.copyWithCount(1);
        Tag saved = single.save(wolf.registryAccess());
        // Nothing is stored if save does not yield a compound, but the copy is still equipped.
        if (saved instanceof CompoundTag compound) {
            wolf.getPersistentData().put(SOLIDIFIED_ITEM_TAG, compound);
        }
        equipWeaponCopy(wolf, single);
    }

    public static int applyAlloyBone(Wolf wolf) { return applyAlloyBone(wolf, ItemStack.EMPTY); }

    /** Raises the alloy bone stage (max 3), optionally fixing a solidified item. */
    public static int applyAlloyBone(Wolf wolf, ItemStack solidifiedItem) {
        // Capped at 3, so applying at stage 3 leaves the stage unchanged but still refreshes
        // inherited damage below.
        int stage = Math.min(3, alloyBoneStage(wolf) + 1);
        wolf.getPersistentData().putInt(ALLOY_BONE_TAG, stage);
        // A given item always wins. Without one, only the first stage copies the owner's hand;
        // later changes come from onPlayerTickWeaponCopy.
        if (!solidifiedItem.isEmpty()) {
            setSolidifiedItem(wolf, solidifiedItem);
        } else if (stage == 1 && !hasSolidifiedItem(wolf)
                && wolf.getOwner() instanceof ServerPlayer owner)
            equipWeaponCopy(wolf, owner.getMainHandItem());
        if (stage >= 3 && wolf.getOwner() instanceof ServerPlayer owner) updateAlloyInheritDamage(wolf, owner);
        return stage;
    }

    /** Adds a fraction of the owner's attack damage to the wolf. */
    private static void updateAlloyInheritDamage(Wolf wolf, ServerPlayer owner) {
        var attr = wolf.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attr == null) return;
        // Example: owner attack 10 and inherit 0.25 give the wolf +2.5 attack damage.
        double target = owner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * Config.alloyBoneDamageInherit();
        // Skip if unchanged
        Double last = ALLOY_INHERIT_APPLIED.get(wolf.getUUID());
        // The cache is in memory only and is cleared on death and on every join, where
        // applyZalvetraAttributes re-applies the modifier.
        if (last != null && Math.abs(last - target) < 0.0001) return;
        attr.removeModifier(ALLOY_INHERIT_MODIFIER_ID);
        // A zero or negative target leaves no modifier but is still cached.
        if (target > 0) attr.addTransientModifier(new AttributeModifier(ALLOY_INHERIT_MODIFIER_ID, target, AttributeModifier.Operation.ADD_VALUE));
        ALLOY_INHERIT_APPLIED.put(wolf.getUUID(), target);
    }

    // ===== Revival bone =====

    public static boolean hasRevivalBone(Wolf wolf) {
        return wolf.getPersistentData().getBoolean(REVIVAL_BONE_TAG);
    }

    public static boolean isRevivalWeak(Wolf wolf) {
        // A missing tag reads as 0, so a wolf that was never revived is never weak.
        return wolf.level().getGameTime() < wolf.getPersistentData().getLong(REVIVAL_WEAK_UNTIL_TAG);
    }

    public static void applyRevivalBone(Wolf wolf) {
        wolf.getPersistentData().putBoolean(REVIVAL_BONE_TAG, true);
    }

    /**
     * Cancels the death of a wolf with a revival bone unless it is still weakened,
     * and charges the owner part of their max health.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRevivalDeathSave(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame()) return;
        if (AssaultManager.isCloneWolf(wolf)) return;
        if (!hasRevivalBone(wolf)) return;
        // While weakened the bone does not trigger, so a death in that window is final.
        if (isRevivalWeak(wolf)) return;
        // HIGHEST priority runs this before other death listeners. Cancelling also stops
        // onLivingDeath below, so a saved wolf keeps its registry entries.
        event.setCanceled(true);
        enterRevivalWeakness(wolf);
        if (wolf.getOwner() instanceof LivingEntity owner && owner.isAlive()) {
            // Example: owner max health 20 costs 6 magic damage. The cost is only charged when the
            // owner is loaded and alive.
            owner.hurt(owner.damageSources().magic(), owner.getMaxHealth() * REVIVAL_OWNER_COST_FRACTION);
        }
    }

    private static void enterRevivalWeakness(Wolf wolf) {
        CompoundTag data = wolf.getPersistentData();
        // Stored as absolute game time, so the window survives a save and ends 600 ticks after
        // revival.
        data.putLong(REVIVAL_WEAK_UNTIL_TAG, wolf.level().getGameTime() + REVIVAL_WEAKNESS_TICKS);
        // Health 1 and invulnerability together keep the death from repeating at once.
        wolf.setHealth(1.0F);
        wolf.setInvulnerable(true);
        wolf.setDeltaMovement(Vec3.ZERO);
        wolf.clearFire();
        NetworkHandler.sendEntityAlpha(wolf, REVIVAL_ALPHA);
        wolf.playSound(SoundEvents.TOTEM_USE, 1.0F, 1.0F);
        if (wolf.getOwner() instanceof ServerPlayer owner) {
            owner.displayClientMessage(Component.translatable("message.zalvetra.revival_weakness"), true);
        }
    }

    /** While weakened the wolf drops its target; afterwards invulnerability and transparency end. */
    private static void tickRevivalWeakness(Wolf wolf) {
        CompoundTag data = wolf.getPersistentData();
        long weakUntil = data.getLong(REVIVAL_WEAK_UNTIL_TAG);
        // 0 means never weakened, or already cleared.
        if (weakUntil <= 0) return;
        if (wolf.level().getGameTime() < weakUntil) {
            // The target is dropped again on every check, so the wolf cannot re-engage during the
            // weakness.
            if (wolf.getTarget() != null) wolf.setTarget(null);
            return;
        }
        // Reset to 0 so the cleanup below runs only once.
        data.putLong(REVIVAL_WEAK_UNTIL_TAG, 0L);
        wolf.setInvulnerable(false);
        NetworkHandler.sendEntityAlpha(wolf, 0.0F);
    }

    // ===== Feeding =====

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getTarget() instanceof Wolf wolf) || !wolf.isTame()) return;
        if (AssaultManager.isCloneWolf(wolf)) return;

        ItemStack stack = event.getItemStack();
        // Non-food items go on to vanilla handling.
        if (!wolf.isFood(stack)) return;

        CompoundTag data = wolf.getPersistentData();
        int count = data.getInt(FEED_COUNT_TAG);
        // At the cap the event is left alone, so vanilla wolf feeding takes over.
        if (count >= Config.maxFeedCount()) return;

        // Cancelled so vanilla feeding does not also heal or use the item.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        count++;
        data.putInt(FEED_COUNT_TAG, count);
        // Example: feedHealth 2 after 3 feedings gives +6 max health.
        applyFeedHealthModifier(wolf, count);
        // Full heal after the max is raised.
        wolf.setHealth(wolf.getMaxHealth());
        stack.consume(1, event.getEntity());
    }

    // ===== Cross-dimension following (vanilla dimension change) =====

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.getServer();
        if (server == null) return;
        ServerLevel oldLevel = server.getLevel(event.getFrom());
        // Returns when the old level is missing or the same as the new one.
        if (oldLevel == null || oldLevel == player.serverLevel()) return;
        ServerLevel newLevel = player.serverLevel();

        for (UUID dogId : PET_REGISTRY.getOrDefault(player.getUUID(), Set.of())) {
            if (!(oldLevel.getEntity(dogId) instanceof Wolf wolf)) continue;
            if (!player.getUUID().equals(wolf.getOwnerUUID())) continue;
            // Sitting or riding wolves stay behind.
            if (wolf.isOrderedToSit() || wolf.isPassenger()) continue;
            if (AssaultManager.isCloneWolf(wolf)) continue;
            // The pass must be added before changeDimension, or onEntityTravelToDimension cancels
            // the move. It is used up by that check.
            DIMENSION_TRAVEL_PASS.add(wolf.getUUID());
            wolf.changeDimension(new DimensionTransition(
                    newLevel,
                    player.position(),
                    Vec3.ZERO,
                    player.getYRot(),
                    0.0F,
                    DimensionTransition.DO_NOTHING
            ));
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.getServer();
        if (server == null) return;

        // Removed so a respawn moves the dogs only once. Respawns without a recorded death, such
        // as leaving the End, return here.
        ResourceKey<Level> deathDimension = DEATH_DIMENSION.remove(player.getUUID());
        if (deathDimension == null) return;

        ServerLevel sourceLevel = server.getLevel(deathDimension);
        if (sourceLevel == null) return;

        ServerLevel newLevel = player.serverLevel();
        for (UUID dogId : PET_REGISTRY.getOrDefault(player.getUUID(), Set.of())) {
            if (!(sourceLevel.getEntity(dogId) instanceof Wolf wolf)) continue;
            if (!player.getUUID().equals(wolf.getOwnerUUID())) continue;
            if (wolf.isOrderedToSit() || wolf.isPassenger()) continue;
            if (AssaultManager.isCloneWolf(wolf)) continue;

            if (wolf.level() == newLevel) {
                // Same dimension: move next to the owner
                AssaultManager.requestProtectiveStop(wolf);
                teleportToOwner(wolf, player);
            } else {
                // Different dimension: vanilla transition
                DIMENSION_TRAVEL_PASS.add(wolf.getUUID());
                wolf.changeDimension(new DimensionTransition(
                        newLevel,
                        player.position(),
                        Vec3.ZERO,
                        player.getYRot(),
                        0.0F,
                        DimensionTransition.DO_NOTHING
                ));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Registry and saved data are server-only.
        if (player.level().isClientSide) return;
        // Restore the registry from saved data and queue the dogs for fetching
        Map<UUID, ZalvetraPetSavedData.PetEntry> entries =
                ZalvetraPetSavedData.get(player.server).petsOf(player.getUUID());
        if (entries.isEmpty()) return;
        for (Map.Entry<UUID, ZalvetraPetSavedData.PetEntry> e : entries.entrySet()) {
            PET_REGISTRY.computeIfAbsent(player.getUUID(), k -> new HashSet<>()).add(e.getKey());
            // Only chunk coordinates are saved, so this uses the chunk-centre form until the dog
            // is seen.
            PENDING_FETCH.put(e.getKey(), new PendingFetch(
                    e.getValue().dimension(), new ChunkPos(e.getValue().chunkX(), e.getValue().chunkZ())));
        }
    }

    // ===== Client rebuild after a forced teleport =====

    /**
     * Wolves that are re-sent to nearby clients after a delay, so that clients
     * drop any stale state.
     */
    private static final Map<UUID, PendingRebuild> PENDING_REBUILD = new HashMap<>();
    // Range within which viewers get the rebuilt entity
    private static final double TRACKING_RANGE_SQ = 48.0 * 48.0;

    /**
     * The wolf itself is held, not its id, so a removed wolf is caught by isRemoved.
     */
    private record PendingRebuild(Wolf wolf, int delay) {}

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (PENDING_REBUILD.isEmpty()) return;
        Iterator<Map.Entry<UUID, PendingRebuild>> it = PENDING_REBUILD.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, PendingRebuild> entry = it.next();
            // A delay of 5 rebuilds on the fifth server tick after queueing.
            int left = entry.getValue().delay - 1;
            if (left > 0) {
                // The record is immutable, so the entry is replaced with the lower delay.
                entry.setValue(new PendingRebuild(entry.getValue().wolf, left));
                continue;
            }
            it.remove();
            Wolf wolf = entry.getValue().wolf();
            if (wolf.isRemoved() || !wolf.isAlive()) continue;
            if (wolf.level() instanceof ServerLevel serverLevel) {
                // Runs before the metadata is read so the re-sent data shows the restored state.
                AssaultManager.restoreVanillaState(wolf);
                List<SynchedEntityData.DataValue<?>> metadata =
                        wolf.getEntityData().getNonDefaultValues();
                for (ServerPlayer viewer : serverLevel.players()) {
                    // 48 blocks; squared, 2304.
                    if (viewer.distanceToSqr(wolf) > TRACKING_RANGE_SQ) continue;
                    // Remove and re-add the entity on the client
                    viewer.connection.send(new ClientboundRemoveEntitiesPacket(wolf.getId()));
                    viewer.connection.send(new ClientboundAddEntityPacket(wolf, wolf.getId(), wolf.blockPosition()));
                    if (metadata != null) viewer.connection.send(new ClientboundSetEntityDataPacket(wolf.getId(), metadata));
                    viewer.connection.send(new VisibilityPayload(wolf.getId(), true));
                    viewer.connection.send(new AssaultPosePayload(wolf.getId(), false, 0.0F));
                    viewer.connection.send(new CloneAlphaPayload(wolf.getId(), isRevivalWeak(wolf) ? REVIVAL_ALPHA : 0.0F));
                }
            }
        }
    }

    /**
     * Detects owner teleports every tick; every 20 ticks records the dogs' positions,
     * teleports distant dogs and loads the chunks of missing ones.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.serverLevel();
        Vec3 now = player.position();
        // put returns the previous position, so the first tick after login has nothing to compare.
        Vec3 last = LAST_POSITIONS.put(player.getUUID(), now);
        if (last != null) {
            double dx = last.x - now.x, dz = last.z - now.z;
            // More than 16 blocks in one tick counts as a teleport
            if (dx * dx + dz * dz > 256.0) { handleOwnerTeleport(player); }
        }
        // Runs every tick, before the 20-tick gate.
        tickTeleportFetchConfirm(player, level);
        if (player.tickCount % 20 != 0) return;
        Set<UUID> dogIds = PET_REGISTRY.getOrDefault(player.getUUID(), Set.of());
        // Copied because cleanupDeadRegistration removes from this set during the loop.
        for (UUID dogId : List.copyOf(dogIds)) {
            if (level.getEntity(dogId) instanceof Wolf wolf) {
                PENDING_FETCH.put(dogId, new PendingFetch(
                        level.dimension(), wolf.chunkPosition(),
                        wolf.getX(), wolf.getY(), wolf.getZ(),
                        wolf.hasCustomName() ? wolf.getCustomName().getString() : null));
                MISSING_STREAK.remove(dogId);
                tryTeleportDog(player, wolf);
                continue;
            }
            PendingFetch pending = PENDING_FETCH.get(dogId);
            // Dogs last seen in another dimension are left alone. A dog with no record still
            // counts as missing.
            if (pending != null && pending.dimension() != level.dimension()) continue;
            // Counts 20-tick checks, so 10 misses take at least 200 ticks.
            int streak = MISSING_STREAK.merge(dogId, 1, Integer::sum);
            // Only give up once the last known chunk is loaded and the dog is still absent
            boolean chunkLoaded = pending != null
                    && level.getChunkSource().getChunkNow(pending.chunkPos().x, pending.chunkPos().z) != null;
            // The registration is dropped only when the last chunk is loaded; otherwise the dog
            // may just be unloaded.
            if (chunkLoaded && streak >= 10) {
                cleanupDeadRegistration(player, dogId);
                continue;
            }
            // Renewed every check; the ticket type times out after 300 ticks.
            requestFetchTicket(dogId, level);
        }
    }

    /**
     * After an owner teleport: teleports loaded dogs and queues missing ones for confirmation.
     */
    private static void handleOwnerTeleport(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        for (UUID dogId : List.copyOf(PET_REGISTRY.getOrDefault(player.getUUID(), Set.of()))) {
            if (level.getEntity(dogId) instanceof Wolf wolf) {
                PENDING_FETCH.put(dogId, new PendingFetch(
                        level.dimension(), wolf.chunkPosition(),
                        wolf.getX(), wolf.getY(), wolf.getZ(),
                        wolf.hasCustomName() ? wolf.getCustomName().getString() : null));
                MISSING_STREAK.remove(dogId);
                TELEPORT_FETCH_AT.remove(dogId);
                tryTeleportDog(player, wolf);
                continue;
            }
            PendingFetch pending = PENDING_FETCH.get(dogId);
            if (pending != null && pending.dimension() != level.dimension()) continue;
            requestFetchTicket(dogId, level);
            // putIfAbsent keeps the first time, so repeated teleports do not restart the 40-tick
            // window.
            TELEPORT_FETCH_AT.putIfAbsent(dogId, level.getGameTime());
        }
    }

    /**
     * Confirms dogs missing after an owner teleport: once their chunk is loaded for
     * 40 ticks without them, the registration is dropped.
     */
    private static void tickTeleportFetchConfirm(ServerPlayer player, ServerLevel level) {
        if (TELEPORT_FETCH_AT.isEmpty()) return;
        long now = level.getGameTime();
        // Copied because entries are removed during the loop.
        for (Map.Entry<UUID, Long> entry : List.copyOf(TELEPORT_FETCH_AT.entrySet())) {
            UUID dogId = entry.getKey();
            // Only the ticking player's own dogs are confirmed, so the message goes to their owner.
            if (!PET_REGISTRY.getOrDefault(player.getUUID(), Set.of()).contains(dogId)) continue;
            if (level.getEntity(dogId) instanceof Wolf) {
                TELEPORT_FETCH_AT.remove(dogId);
                MISSING_STREAK.remove(dogId);
                continue;
            }
            PendingFetch pending = PENDING_FETCH.get(dogId);
            // Taken out of confirmation only; the registration is kept.
            if (pending != null && pending.dimension() != level.dimension()) {
                TELEPORT_FETCH_AT.remove(dogId);
                continue;
            }
            boolean chunkLoaded = pending != null
                    && level.getChunkSource().getChunkNow(pending.chunkPos().x, pending.chunkPos().z) != null;
            // Needs the chunk loaded and 40 game ticks since the first check.
            if (chunkLoaded && now - entry.getValue() >= 40L) {
                TELEPORT_FETCH_AT.remove(dogId);
                cleanupDeadRegistration(player, dogId);
                continue;
            }
            requestFetchTicket(dogId, level);
        }
    }

    /**
     * Teleports a following dog to its owner when it is too far away.
     */
    private static void tryTeleportDog(ServerPlayer player, Wolf wolf) {
        UUID dogId = wolf.getUUID();
        // The owner check guards against stale registry entries after an ownership change.
        if (!player.getUUID().equals(wolf.getOwnerUUID())) return;
        if (wolf.isOrderedToSit()) return;
        if (wolf.isPassenger()) return;
        if (AssaultManager.isCloneWolf(wolf)) return;
        double dx = wolf.getX() - player.getX();
        double dz = wolf.getZ() - player.getZ();
        double distSq = dx * dx + dz * dz;
        // Horizontal distance only. Example: dx 30, dz 30 gives 1800, above 1600, so the dog is
        // moved.
        if (distSq <= FETCH_TELEPORT_DISTANCE_SQ) return;
        AssaultManager.requestProtectiveStop(wolf);
        // Beyond 80 blocks the safe-spot search is skipped.
        if (distSq > FORCED_TELEPORT_DISTANCE_SQ) {
            // Far away: place directly on the owner and rebuild on clients a few ticks later
            wolf.teleportTo(player.getX(), player.getY(), player.getZ());
            wolf.resetFallDistance();
            // The rebuild is deferred 5 ticks, letting the move reach clients first.
            PENDING_REBUILD.put(dogId, new PendingRebuild(wolf, 5));
        } else {
            teleportToOwner(wolf, player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.getEntity().getUUID();
        // The registry and fetch data stay so dogs are still known if the owner returns before a
        // restart.
        LAST_POSITIONS.remove(playerId);
        Set<UUID> dogIds = PET_REGISTRY.get(playerId);
        if (dogIds != null) dogIds.forEach(TELEPORT_FETCH_AT::remove);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The maps are static, so they would carry over into the next server in the same process.
        PET_REGISTRY.clear();
        PENDING_FETCH.clear();
        MISSING_STREAK.clear();
        TELEPORT_FETCH_AT.clear();
        LAST_POSITIONS.clear();
        PENDING_REBUILD.clear();
    }

    // ===== Weapon copy =====

    /**
     * Every 5 ticks, mirrors changes of the owner's main hand item and attack damage
     * onto dogs with an alloy bone.
     */
    @SubscribeEvent
    public static void onPlayerTickWeaponCopy(PlayerTickEvent.Post event) {
        // One check per 5 ticks per player.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 5 != 0) return;
        ItemStack current = player.getMainHandItem();
        ItemStack last = LAST_MAIN_HAND.get(player.getUUID());
        // The identity check skips matches when the stack object is the same. A first check with
        // no snapshot always counts as a change.
        boolean handChanged = last == null || (last != current && !ItemStack.matches(last, current));
        double attack = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        Double lastAttack = OWNER_ATTACK_SNAPSHOT.get(player.getUUID());
        boolean attackChanged = lastAttack == null || Math.abs(lastAttack - attack) > 0.0001;
        // Stored as a copy, so later changes to the held stack are still detected.
        if (handChanged) LAST_MAIN_HAND.put(player.getUUID(), current.copy());
        if (attackChanged) OWNER_ATTACK_SNAPSHOT.put(player.getUUID(), attack);
        if (!handChanged && !attackChanged) return;
        for (UUID dogId : PET_REGISTRY.getOrDefault(player.getUUID(), Set.of())) {
            if (!(player.serverLevel().getEntity(dogId) instanceof Wolf wolf)) continue;
            if (!hasAlloyBone(wolf) || AssaultManager.isCloneWolf(wolf)) continue;
            // A solidified item overrides mirroring of the hand.
            if (handChanged && !hasSolidifiedItem(wolf)) equipWeaponCopy(wolf, current);
            if (attackChanged && alloyBoneStage(wolf) >= 3) updateAlloyInheritDamage(wolf, player);
        }
    }

    /** Equips a single-item copy; a copied weapon never drops. */
    private static void equipWeaponCopy(Wolf wolf, ItemStack weapon) {
        // An empty weapon clears the hand and sets the default drop chance back.
        wolf.setItemInHand(InteractionHand.MAIN_HAND, weapon.isEmpty() ? ItemStack.EMPTY : weapon.copyWithCount(1));
        wolf.setDropChance(EquipmentSlot.MAINHAND, weapon.isEmpty() ? HAND_DROP_CHANCE_DEFAULT : 0.0F);
    }

    // ===== Pet fetching =====

    /** Drops a dog that could not be found and tells the owner its last known position. */
    private static void cleanupDeadRegistration(ServerPlayer player, UUID dogId) {
        // Read before removal so the message can use the last position.
        PendingFetch pending = PENDING_FETCH.get(dogId);
        Set<UUID> ids = PET_REGISTRY.get(player.getUUID());
        if (ids != null) ids.remove(dogId);
        PENDING_FETCH.remove(dogId);
        MISSING_STREAK.remove(dogId);
        ZalvetraPetSavedData.get(player.server).remove(dogId);
        if (pending != null) {
            // No message if the dog is actually right next to the owner
            boolean nearby = !player.level()
                    .getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(10.0),
                            w -> w.getUUID().equals(dogId))
                    .isEmpty();
            if (!nearby) {
                // Coordinates are rounded to whole blocks.
                String coords = String.format("%.0f, %.0f, %.0f",
                        pending.x(), pending.y(), pending.z());
                // A named dog is shown by name; an unnamed one shows the dimension id instead.
                String loc = pending.customName() != null
                        ? "\"" + pending.customName() + "\"丢失，坐标在" + coords
                        : "狗丢失。最后的坐标：" + coords + "（" + pending.dimension().location() + "）";
                player.sendSystemMessage(Component.literal(loc + "（不准确，真实情况以实际为准）").withStyle(ChatFormatting.RED));
            }
        }
    }

    /** Adds a temporary ticket loading the dog's last known chunk in the player's dimension. */
    private static void requestFetchTicket(UUID dogId, ServerLevel playerLevel) {
        PendingFetch pending = PENDING_FETCH.get(dogId);
        if (pending == null) return;
        if (pending.dimension() != playerLevel.dimension()) return;
        // Ticket level 2 around the chunk, keyed by the chunk itself.
        playerLevel.getChunkSource().addRegionTicket(FETCH_TICKET, pending.chunkPos(), 2,
                pending.chunkPos());
    }
    /**
     * Teleport a dog to a safe location near the owner.
     */
    private static void teleportToOwner(Wolf wolf, ServerPlayer player) {
        // ===== Dog is below the owner: search the column under the owner =====
        if (wolf.blockPosition().getY() < player.blockPosition().getY()) {
            Level level = wolf.level();
            // The owner's x/z at the wolf's own height.
            BlockPos base = BlockPos.containing(player.getX(), wolf.blockPosition().getY(), player.getZ());
            if (isSafeTeleportSpot(wolf, base)) {
                wolf.teleportTo(base.getX() + 0.5, base.getY(), base.getZ() + 0.5);
                wolf.resetFallDistance();
                return;
            }
            // In open air search downwards, otherwise upwards
            boolean floating = level.noCollision(wolf, new AABB(base))
                    && level.noCollision(wolf, new AABB(base.above()))
                    && level.getBlockState(base.below()).getCollisionShape(level, base.below()).isEmpty();
            for (int i = 1; i <= 64; i++) {
                BlockPos spot = floating ? base.below(i) : base.above(i);
                // The upward search has no build-height bound here; it stops after 64 steps.
                if (floating && spot.getY() < level.getMinBuildHeight()) break;
                if (isSafeTeleportSpot(wolf, spot)) {
                    wolf.teleportTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5);
                    wolf.resetFallDistance();
                    return;
                }
            }
        }
        // ===== Search random locations around the owner =====
        RandomSource random = wolf.getRandom();
        BlockPos origin = player.blockPosition();
        for (int i = 0; i < 10; i++) {
            // Offsets run from −3 to 3 on each axis (343 cells), with only 10 random tries.
            BlockPos spot = origin.offset(
                    random.nextInt(7) - 3,
                    random.nextInt(7) - 3,
                    random.nextInt(7) - 3);
            if (isSafeTeleportSpot(wolf, spot)) {
                wolf.teleportTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5);
                wolf.resetFallDistance();
                return;
            }
        }
        // ===== Final case: directly onto the player =====
        wolf.teleportTo(player.getX(), player.getY(), player.getZ());
        wolf.resetFallDistance();
    }

    private static boolean isSafeTeleportSpot(Wolf wolf, BlockPos pos) {
        Level level = wolf.level();
        // A spot needs solid ground below, no fluid in either cell, and free space for two blocks.
        if (level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty()) return false;
        if (!level.getFluidState(pos).isEmpty() || !level.getFluidState(pos.above()).isEmpty()) return false;
        return level.noCollision(wolf, new AABB(pos)) && level.noCollision(wolf, new AABB(pos.above()));
    }

    /** Fluxwolves only change dimension when this class grants them a pass. */
    @SubscribeEvent
    public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame() || AssaultManager.isCloneWolf(wolf)) return;
        // A pass works once. Any other dimension change, such as a portal, is cancelled for tame
        // non-clone wolves.
        if (DIMENSION_TRAVEL_PASS.remove(wolf.getUUID())) return;
        event.setCanceled(true);
    }

    // ===== Attribute application =====

    /** Removes legacy modifiers and re-applies feed and light point modifiers. */
    public static void applyZalvetraAttributes(Wolf wolf) {
        // Clears the caches so the transient light point and inherited damage modifiers, which
        // are not saved, get re-added even if the values are unchanged.
        LIGHTPOINT_APPLIED.remove(wolf.getUUID());
        ALLOY_INHERIT_APPLIED.remove(wolf.getUUID());
        var healthAttr = wolf.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr != null) {
            healthAttr.removeModifier(HEALTH_MODIFIER_ID);
            healthAttr.removeModifier(LEVELUP_HEALTH_MODIFIER_ID);
            applyFeedHealthModifier(wolf, wolf.getPersistentData().getInt(FEED_COUNT_TAG));
        }

        var damageAttr = wolf.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damageAttr != null) {
            damageAttr.removeModifier(DAMAGE_MODIFIER_ID);
        }
        applyLightPointModifiers(wolf);
        if (alloyBoneStage(wolf) >= 3 && wolf.getOwner() instanceof ServerPlayer owner) updateAlloyInheritDamage(wolf, owner);
    }

    private static void applyFeedHealthModifier(Wolf wolf, int feedCount) {
        var healthAttr = wolf.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr == null) return;
        // Removed first because the same id cannot be added twice.
        healthAttr.removeModifier(FEED_HEALTH_MODIFIER_ID);
        if (feedCount > 0) {
            double bonus = feedCount * Config.feedHealth();
            healthAttr.addPermanentModifier(new AttributeModifier(FEED_HEALTH_MODIFIER_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    // ===== Light point bonus =====

    /**
     * Scales max health and attack damage by the owner's light point level
     * (Gytrinket compat).
     */
    private static void applyLightPointModifiers(Wolf wolf) {
        UUID ownerId = wolf.getOwnerUUID();
        // Level 0 when compat is off or there is no owner, which removes both modifiers.
        int level = Config.compatEnabled() && ownerId != null
                ? GytrinketCompat.getLightPointLevel(ownerId) : 0;
        // Example: level 5 and 0.04 per level give 0.2, meaning +20% of base health and damage.
        double fraction = level * Config.lightPointBonusPerLevel();
        Double cached = LIGHTPOINT_APPLIED.get(wolf.getUUID());
        // Exact comparison works because the same inputs produce the same double.
        if (cached != null && cached == fraction) return;
        LIGHTPOINT_APPLIED.put(wolf.getUUID(), fraction);

        var healthAttr = wolf.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr != null) {
            healthAttr.removeModifier(LIGHTPOINT_HEALTH_MODIFIER_ID);
            if (level > 0) healthAttr.addTransientModifier(new AttributeModifier(LIGHTPOINT_HEALTH_MODIFIER_ID, fraction, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
        var damageAttr = wolf.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damageAttr != null) {
            damageAttr.removeModifier(LIGHTPOINT_DAMAGE_MODIFIER_ID);
            if (level > 0) damageAttr.addTransientModifier(new AttributeModifier(LIGHTPOINT_DAMAGE_MODIFIER_ID, fraction, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
        // Clamped because removing or lowering the modifier can drop max health below current
        // health.
        if (wolf.getHealth() > wolf.getMaxHealth()) wolf.setHealth(wolf.getMaxHealth());
    }

    // ===== Temporary +MAX_HEALTH from attacks =====

    /** Adds temporary max health for a hit and restarts the fade timer. */
    public static void gainAttackTempHealth(LivingEntity entity) {
        if (!(entity instanceof Wolf wolf) || !wolf.isTame()
                || wolf.level().isClientSide || !wolf.isAlive()) return;
        TempHealth temp = TEMP_HEALTH.computeIfAbsent(wolf.getUUID(), k -> new TempHealth());
        // Gains stack on every hit.
        temp.bonus += Config.tempHealthPerHit();
        temp.lastGainTick = serverTick(wolf);
        temp.fading = false;
        updateTempHealthModifier(wolf, temp.bonus);
    }

    /** After the configured duration without gains, the bonus fades by a fraction each tick. */
    private static void tickTempHealth(Wolf wolf) {
        TempHealth temp = TEMP_HEALTH.get(wolf.getUUID());
        if (temp == null) return;
        long now = serverTick(wolf);
        if (!temp.fading && now - temp.lastGainTick >= Config.tempHealthDurationTicks()) {
            temp.fading = true;
        }
        if (!temp.fading) return;
        // ceil takes at least 1 per tick. Example: bonus 10 and fraction 0.1 lose 1 per tick, gone
        // in 10 ticks.
        double decay = Math.ceil(temp.bonus * Config.tempHealthFadeFraction());
        temp.bonus = Math.max(0.0, temp.bonus - decay);
        updateTempHealthModifier(wolf, temp.bonus);
        // The entry is removed once the bonus reaches 0; no clamp is needed then, as max health
        // was raised only by the bonus.
        if (temp.bonus <= 0.0) {
            TEMP_HEALTH.remove(wolf.getUUID());
        } else if (wolf.getHealth() > wolf.getMaxHealth()) {
            wolf.setHealth(wolf.getMaxHealth());
        }
    }

    /** Replaces the TEMP_HEALTH modifier; a bonus of 0 only removes it. */
    private static void updateTempHealthModifier(Wolf wolf, double bonus) {
        var healthAttr = wolf.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr == null) return;
        healthAttr.removeModifier(TEMP_HEALTH_MODIFIER_ID);
        if (bonus > 0.0) {
            healthAttr.addTransientModifier(new AttributeModifier(TEMP_HEALTH_MODIFIER_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    private static long serverTick(Wolf wolf) {
        MinecraftServer server = wolf.getServer();
        // 0 without a server, so duration checks compare against 0.
        return server != null ? server.getTickCount() : 0L;
    }

    // ===== State cleanup on death =====

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            // Remembered so the dogs can follow on respawn
            DEATH_DIMENSION.put(player.getUUID(), player.level().dimension());
            return;
        }
        if (!(event.getEntity() instanceof Wolf wolf) || !wolf.isTame()) return;
        TEMP_HEALTH.remove(wolf.getUUID());
        PENDING_FETCH.remove(wolf.getUUID());
        LIGHTPOINT_APPLIED.remove(wolf.getUUID());
        ALLOY_INHERIT_APPLIED.remove(wolf.getUUID());
        updateTempHealthModifier(wolf, 0.0);
        // Removed from every owner's set, since the owner may not be the one currently registered.
        PET_REGISTRY.values().forEach(ids -> ids.remove(wolf.getUUID()));
        ZalvetraPetSavedData.get(wolf.level().getServer()).remove(wolf.getUUID());
    }

    /**
     * After a tame wolf deals damage: grants temporary health and deals extra
     * void damage based on the target's max health.
     */
    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide) return;
        DamageSource source = event.getSource();
        // The bonus damage itself must not trigger another bonus
        if (source.is(ModDamageTypes.VOID_BONUS)) return;
        // Only direct wolf hits count; damage with another direct entity is skipped.
        if (!(source.getDirectEntity() instanceof Wolf wolf)) return;
        if (!wolf.isTame()) return;
        if (!target.isAlive()) return;
        // ASSAULT_PATH hits grant no temp health; the gain goes to the wolf resolveAttributor
        // returns.
        if (!source.is(ModDamageTypes.ASSAULT_PATH)) gainAttackTempHealth(AssaultManager.resolveAttributor(wolf));
        // Example: target max 200 and fraction 0.02 give 4. Clone fraction 0.5 makes it 2.
        float bonus = target.getMaxHealth() * Config.voidDamageFraction();
        if (AssaultManager.isCloneWolf(wolf)) bonus *= Config.cloneDamageFraction();
        if (bonus <= 0.0F) return;
        AssaultManager.hurtIgnoringInvulnerability(target, ModDamageTypes.voidBonusSource(target.level(), wolf), bonus);
    }
}
