/*
 * Server-side control of a player's floating weapons: spawnWeapon adds one beside the player,
 * trigger launches every idle one at the spot the player looks at, and WeaponEntity calls strike
 * back when a weapon arrives. A player's weapons are found by a box search around the player, but
 * logout removes them from every level. isOwnersOwn keeps the player, their tame wolves, any clone
 * wolf and their own weapons out of both aiming and damage.
 */
package com.zalvetra.weapon;

import com.zalvetra.core.AssaultManager;
import com.zalvetra.network.NetworkHandler;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 武器大师：召唤悬浮武器，按键时飞向玩家所看之处打击后返回。
 */
public final class WeaponMasterManager {
    private static final double TRIGGER_RANGE = 32.0;
    private static final double STRIKE_RADIUS = 1.5;
    private static final float EXPLOSION_RADIUS = 2.0F;

    private WeaponMasterManager() {}

    /** A floating weapon holding a one-item copy appears beside the player. */
    public static void spawnWeapon(ServerPlayer player, ItemStack stack) {
        // The slot is the number of the player's weapons already within the search box, so a
        // second weapon gets slot 1 and hovers farther out.
        int slot = weaponsOf(player).size();
        // Only a one-item copy is stored in the entity.
        player.level().addFreshEntity(new WeaponEntity(player.level(), player, stack.copyWithCount(1), slot));
    }

    /** The player's idle weapons fly to what the player looks at within 32 blocks. */
    public static void trigger(ServerPlayer player) {
        List<WeaponEntity> idle = weaponsOf(player).stream().filter(WeaponEntity::isIdle).toList();
        // With no idle weapon there is nothing to aim.
        if (idle.isEmpty()) return;
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(TRIGGER_RANGE));
        // Block ray: the first solid collider within 32 blocks, ignoring fluids, or the ray's end
        // when nothing is hit.
        Vec3 point = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player))
                .getLocation();
        // Entity ray over the same segment, searched in the player's box stretched along the look
        // and grown by 1; only pickable entities that are not the player's own count.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(player.level(), player, eye, point,
                player.getBoundingBox().expandTowards(end.subtract(eye)).inflate(1.0),
                e -> e.isPickable() && !isOwnersOwn(e, player));
        // An entity closer than the block hit takes over as the aim point.
        if (entityHit != null) point = entityHit.getLocation();
        // All idle weapons fly to the same point.
        for (WeaponEntity weapon : idle) weapon.launch(point);
    }

    /** On arrival: every living entity within 1.5 blocks but the player's own takes the player's attack damage. */
    static void strike(WeaponEntity weapon, ServerPlayer owner, Vec3 at) {
        // The owner's attack attribute is read at arrival, so it reflects whatever they hold at
        // that moment.
        float damage = (float) owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // A cube 3 blocks wide centred on the point, not a sphere, so entities whose boxes touch
        // its corners up to about 2.6 blocks away are hit as well.
        AABB area = new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(STRIKE_RADIUS);
        for (LivingEntity victim : weapon.level().getEntitiesOfClass(LivingEntity.class, area,
                e -> e.isAlive() && !isOwnersOwn(e, owner))) {
            // The weapon is the direct source and the owner the cause, so the damage is credited
            // to the owner.
            victim.hurt(owner.damageSources().thrown(weapon, owner), damage);
        }
        // Direction from the owner's eyes to the point, used only to orient the effects.
        Vec3 dir = at.subtract(owner.getEyePosition()).normalize();
        NetworkHandler.sendImpactFX(weapon, weapon.getId(), at.x, at.y, at.z, dir.x, dir.y, dir.z, true);
        NetworkHandler.sendExplosionFX(weapon, weapon.getId(), at.x, at.y, at.z, dir.x, dir.y, dir.z, EXPLOSION_RADIUS, 0);
    }

    /** The player, the player's wolves and clones, and the player's weapons. */
    private static boolean isOwnersOwn(Entity entity, Player player) {
        if (entity == player) return true;
        if (entity instanceof WeaponEntity weapon) return weapon.isOwnedBy(player);
        // Every clone wolf is spared whoever it belongs to; other wolves only when tame and owned
        // by this player.
        return entity instanceof Wolf wolf && (AssaultManager.isCloneWolf(wolf) || wolf.isTame() && wolf.isOwnedBy(player));
    }

    private static List<WeaponEntity> weaponsOf(Player player) {
        // The player's bounding box grown by 64 blocks on each side.
        return player.level().getEntitiesOfClass(WeaponEntity.class, player.getBoundingBox().inflate(TRIGGER_RANGE * 2),
                weapon -> weapon.isOwnedBy(player));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        for (ServerLevel level : player.getServer().getAllLevels()) {
            // Weapons are removed from all levels, not only the one the player was in.
            level.getEntities(WeaponRegistry.WEAPON.get(), weapon -> weapon.isOwnedBy(player)).forEach(Entity::discard);
        }
    }
}
