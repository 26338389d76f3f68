/*
 * A floating weapon that hovers beside its owner and, once launched, flies to a point, strikes
 * there and flies back. Its flight has three phases: idle (no strikePoint, not returning), where
 * it teleports to the hover point each tick; launched, where it moves at most SPEED toward
 * strikePoint and on arrival calls WeaponMasterManager.strike and switches to returning; and
 * returning, where it moves toward the hover point until it lands on it. The weapon stack is
 * synced to clients through entity data, while owner and slot are saved with the entity and the
 * flight phase is not.
 */
package com.zalvetra.weapon;

import com.zalvetra.network.NetworkHandler;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 悬浮武器：悬停在主人身旁；发射后以每 tick 1.6 格飞向目标点，打击后返回。
 */
public class WeaponEntity extends Entity implements ItemSupplier {
    /**
     * Synced so clients can render the weapon through getItem.
     */
    private static final EntityDataAccessor<ItemStack> DATA_WEAPON =
            SynchedEntityData.defineId(WeaponEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Blocks moved per tick in flight, and also the distance within which a moving weapon snaps
     * onto its goal.
     */
    private static final double SPEED = 1.6;

    /**
     * Null for an entity built by the registry constructor until its save data is read.
     */
    private UUID ownerUUID;
    /**
     * Position among the owner's weapons when spawned; it only widens the hover offset.
     */
    private int slot;
    /** The point a launched weapon flies to; null while hovering or returning. */
    private Vec3 strikePoint;
    private boolean returning;

    public WeaponEntity(EntityType<? extends WeaponEntity> type, Level level) {
        super(type, level);
    }

    public WeaponEntity(Level level, ServerPlayer owner, ItemStack weapon, int slot) {
        this(WeaponRegistry.WEAPON.get(), level);
        this.ownerUUID = owner.getUUID();
        this.slot = slot;
        entityData.set(DATA_WEAPON, weapon);
        Vec3 hover = hoverPoint(owner);
        // Starts at its hover point, facing the owner's yaw.
        moveTo(hover.x, hover.y, hover.z, owner.getYRot(), 0.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_WEAPON, ItemStack.EMPTY);
    }

    public ItemStack getWeapon() { return entityData.get(DATA_WEAPON); }

    @Override
    public ItemStack getItem() { return getWeapon(); }

    public boolean isOwnedBy(Player player) { return player.getUUID().equals(ownerUUID); }

    public boolean isIdle() { return strikePoint == null && !returning; }

    public void launch(Vec3 point) {
        strikePoint = point;
        // The velocity is sent to clients only for the trail; the server moves the weapon itself
        // in tick. E.g. a point 8 blocks straight ahead gives a velocity of 1.6 along that line.
        Vec3 velocity = point.subtract(position()).normalize().scale(SPEED);
        NetworkHandler.sendTrailStart(this, getId(), velocity.x, velocity.y, velocity.z);
    }

    /** Beside the owner's shoulder, one block further out for each earlier weapon. */
    private Vec3 hoverPoint(Player owner) {
        Vec3 look = owner.getLookAngle();
        // (-z, 0, x) turns the look vector 90 degrees in the horizontal plane; the offset is 1.0
        // block for slot 0, 1.8 for slot 1 and 2.6 for slot 2.
        Vec3 side = new Vec3(-look.z, 0.0, look.x).normalize().scale(1.0 + slot * 0.8);
        // 1.6 blocks above the owner's feet.
        return owner.position().add(side.x, 1.6, side.z);
    }

    @Override
    public void tick() {
        super.tick();
        // Movement and strikes run on the server only.
        if (level().isClientSide) return;
        // While the owner is not a server player in this level, the weapon does not move.
        if (!(level().getPlayerByUUID(ownerUUID) instanceof ServerPlayer owner)) return;
        Vec3 goal = strikePoint != null ? strikePoint : hoverPoint(owner);
        Vec3 offset = goal.subtract(position());
        // An idle weapon teleports to the hover point every tick, so it keeps up with the owner
        // without lag.
        if (strikePoint == null && !returning) {
            teleportTo(goal.x, goal.y, goal.z);
            return;
        }
        // Farther than one step, so it advances SPEED along the offset. E.g. from 5 blocks away it
        // moves to 3.4, then 1.8, then 0.2, and on the fourth tick snaps onto the goal.
        if (offset.length() > SPEED) {
            Vec3 next = position().add(offset.normalize().scale(SPEED));
            setPos(next.x, next.y, next.z);
            return;
        }
        setPos(goal.x, goal.y, goal.z);
        // Arrived at the strike point: the trail ends, the strike is dealt, and clearing
        // strikePoint makes the hover point the next goal.
        if (strikePoint != null) {
            NetworkHandler.sendTrailDetach(this, getId());
            WeaponMasterManager.strike(this, owner, strikePoint);
            strikePoint = null;
            returning = true;
        } else {
            // Back at the hover point, so the weapon is idle and can be launched again.
            returning = false;
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The flight phase is not saved, so a reloaded weapon comes back idle.
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putInt("Slot", slot);
        if (!getWeapon().isEmpty()) tag.put("Weapon", getWeapon().save(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ownerUUID = tag.contains("Owner") ? tag.getUUID("Owner") : null;
        slot = tag.getInt("Slot");
        // A missing Weapon tag gives an empty compound, which parseOptional turns into an empty
        // stack.
        entityData.set(DATA_WEAPON, ItemStack.parseOptional(registryAccess(), tag.getCompound("Weapon")));
    }
}
