// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

/** Flies straight by its motion; the first entity on its path is hit unless the impact event is cancelled. */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { ownerUUID = owner == null ? null : owner.getUUID(); }

    public Entity getOwner() {
        if (ownerUUID == null) return null;
        return level().getEntities(null, getBoundingBox().inflate(1.0E7), e -> e.getUUID().equals(ownerUUID)).stream().findFirst().orElse(null);
    }

    /**
     * No inaccuracy spread or rotation update here, unlike the real shoot.
     */
    public void shoot(double x, double y, double z, float velocity) { setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity)); }

    @Override
    public void tick() {
        super.tick();
        // Only entities are checked, so blocks never stop the flight here; the real base class
        // leaves movement to subclasses.
        Vec3 from = position(), to = from.add(getDeltaMovement());
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(level(), this, from, to,
                getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0),
                e -> e.isPickable() && !e.getUUID().equals(ownerUUID));
        if (hit != null && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) {
            onHitEntity(hit);
            return;
        }
        setPos(to);
    }

    protected abstract void onHitEntity(EntityHitResult hit);

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { ownerUUID = tag.contains("Owner") ? tag.getUUID("Owner") : null; }
}
