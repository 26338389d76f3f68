/*
 * Tests of the assault skill: a tame wolf's dash with two clones, what cuts an assault short,
 * which targets tame wolves refuse, which arrows pass through friendly wolves, and assaults by
 * other mobs under their skill profiles. Checks read entity state, wolf counts in a fixed box and
 * the packets sent to the host player, and setConfig switches options for one test.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvetra.client.visibility.ZalvetraVisibility;
import com.zalvetra.core.AssaultManager;
import com.zalvetra.network.packet.AssaultPosePayload;
import com.zalvetra.network.packet.DashParticlesPayload;
import com.zalvetra.network.packet.ExplosionFXPayload;
import com.zalvetra.network.packet.ImpactFXPayload;
import com.zalvetra.network.packet.TrailPayload;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class AssaultTest extends HostTest {
    private ServerLevel level() { return host.server.overworld(); }

    /**
     * Counts every wolf, clones included, in a box 200 blocks wide and 20 tall around the origin.
     */
    private int wolves() { return level().getEntitiesOfClass(Wolf.class, new AABB(-100, -10, -100, 100, 10, 100)).size(); }

    /**
     * Counts packets of one type sent to the host player since the test began.
     */
    private long sent(Class<?> type) { return host.player.connection.sent().stream().filter(type::isInstance).count(); }

    @Test
    void aTameWolfDashesWithTwoClonesAndRestoresEverything() {
        Wolf wolf = tameWolf(0.5, 3);
        Zombie bystander = spawn(EntityType.ZOMBIE, level(), 0.5, 0, 7);
        ServerPlayer stranger = host.server.login("Stranger", 0.5, 0, 5);
        Zombie target = spawn(EntityType.ZOMBIE, level(), 0.5, 0, 11);
        wolf.setTarget(target);
        // One tick is enough for the assault to start.
        host.tick();
        // While assaulting, the wolf's AI is off, two clones stand beside it, and it is marked
        // hidden.
        assertTrue(wolf.isNoAi());
        assertEquals(3, wolves());
        assertTrue(ZalvetraVisibility.isHidden(wolf.getId()));
        // hurt returns false: the assaulting wolf takes no damage.
        assertFalse(wolf.hurt(wolf.damageSources().mobAttack(target), 5.0F), "no damage while assaulting");
        // At least one trail packet and one dash packet for each of the three wolves.
        assertTrue(sent(TrailPayload.class) >= 3 && sent(DashParticlesPayload.class) >= 3);
        host.tick(6);
        // The zombie at z 7 lies between the wolf and the target and is hit on the way; a zombie
        // starts at 20 health.
        assertTrue(bystander.getHealth() < 18.0F);
        // The stranger at z 5 is on the path too, but players are spared.
        assertEquals(20.0F, stranger.getHealth(), "players are spared while targetPlayers is off");
        assertTrue(target.getHealth() < 20.0F - 4.0F);
        assertTrue(sent(ImpactFXPayload.class) >= 4 && sent(ExplosionFXPayload.class) >= 3);
        // Pitched along the dash, from the wolf's middle 8 blocks away up to the zombie's.
        assertTrue(host.player.connection.sent().stream().anyMatch(p -> p instanceof AssaultPosePayload pose && pose.entityId() == wolf.getId()
                && pose.active() && pose.pitch() > 3.0F && pose.pitch() < 5.0F));
        // The wolf is visible again after seven ticks.
        assertFalse(ZalvetraVisibility.isHidden(wolf.getId()));
        host.tick(4);
        // After eleven ticks in all, an inactive pose with pitch 0 has been sent.
        assertTrue(host.player.connection.sent().contains(new AssaultPosePayload(wolf.getId(), false, 0.0F)));
        assertFalse(wolf.isNoAi());
        // The clones are gone, leaving only the source wolf.
        assertEquals(1, wolves());
        wolf.teleportTo(0.5, 0, 3);
        wolf.setTarget(target);
        host.tick();
        // Back at the start with the same target, the cooldown blocks a new assault, so no clones
        // appear.
        assertEquals(1, wolves(), "cooling down");
    }

    @Test
    void aLostTargetATeleportOrAnUnloadStopsTheAssault() {
        Wolf wolf = tameWolf(0.5, 3);
        Zombie target = spawn(EntityType.ZOMBIE, level(), 0.5, 0, 11);
        wolf.setTarget(target);
        host.tick();
        // Discarding the target ends the assault on the next tick: AI back on, clones gone, wolf
        // visible.
        target.discard();
        host.tick();
        assertFalse(wolf.isNoAi());
        assertEquals(1, wolves());
        assertFalse(ZalvetraVisibility.isHidden(wolf.getId()));

        Wolf far = tameWolf(0.5, -3);
        far.setTarget(spawn(EntityType.ZOMBIE, level(), 0.5, 0, -11));
        host.tick();
        // Moving the owner 90 blocks away also ends the far wolf's assault; two wolves remain, the
        // first wolf and this one.
        host.player.teleportTo(90.5, 0, 0.5);
        host.tick();
        assertFalse(far.isNoAi());
        assertEquals(2, wolves());

        Wolf unloaded = tameWolf(90.5, 3);
        unloaded.setTarget(spawn(EntityType.ZOMBIE, level(), 90.5, 0, 11));
        host.tick();
        // Removing the source as unloaded mid-assault also takes its clones, so the count goes
        // back to two.
        unloaded.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertEquals(2, wolves());
        // Twenty more ticks pass with the source gone.
        host.tick(20);

        // A clone whose chunk unloads and reloads mid-assault stays out of the level.
        Wolf source = tameWolf(80.5, 3);
        source.setTarget(spawn(EntityType.ZOMBIE, level(), 80.5, 0, 11));
        host.tick();
        // A clone is found within 3 blocks of its source's box.
        Wolf clone = level().getEntitiesOfClass(Wolf.class, source.getBoundingBox().inflate(3), AssaultManager::isCloneWolf).get(0);
        CompoundTag saved = clone.saveWithoutId(new CompoundTag());
        clone.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        Wolf reloaded = EntityType.WOLF.create(level());
        // The clone's saved data is loaded into a fresh wolf, as a chunk reload would do.
        reloaded.load(saved);
        // addFreshEntity returns false, so the reloaded clone is refused.
        assertFalse(level().addFreshEntity(reloaded));
    }

    @Test
    void tameWolvesSpareTheirOwnSide() {
        Wolf wolf = tameWolf(3, 0);
        Wolf packmate = tameWolf(-3, 0);
        ServerPlayer stranger = host.server.login("Stranger", 5, 0, 5);
        // The owner, a packmate with the same owner and another player are each refused: setTarget
        // leaves no target.
        for (LivingEntity friend : List.of(host.player, packmate, stranger)) {
            wolf.setTarget(friend);
            assertNull(wolf.getTarget());
        }
        // With targetPlayers on, another player becomes a valid target.
        setConfig("targetPlayers", true);
        wolf.setTarget(stranger);
        assertSame(stranger, wolf.getTarget());
    }

    /**
     * Fires an arrow from 3 blocks west of the wolf, flying along +x, and reports whether the wolf
     * lost health within 6 ticks.
     */
    private boolean arrowHits(Entity shooter, Wolf wolf) {
        Arrow arrow = EntityType.ARROW.create(level());
        arrow.setOwner(shooter);
        arrow.moveTo(wolf.getX() - 3, 0.3, wolf.getZ(), 0, 0);
        arrow.shoot(1, 0, 0, 1.0F);
        level().addFreshEntity(arrow);
        float before = wolf.getHealth();
        // Cleared so that an earlier hit's invulnerability does not hide this one.
        wolf.invulnerableTime = 0;
        host.tick(6);
        return wolf.getHealth() < before;
    }

    @Test
    void projectilesPassThroughFriendlyWolves() {
        Wolf wolf = tameWolf(0.5, 20);
        ServerPlayer stranger = host.server.login("Stranger", 5, 0, 5);
        Zombie zombie = spawn(EntityType.ZOMBIE, level(), 30, 0, 30);
        // The owner's and another player's arrows pass through; a zombie's arrow hits; with
        // targetPlayers on, another player's arrow hits as well.
        assertFalse(arrowHits(host.player, wolf));
        assertFalse(arrowHits(stranger, wolf));
        assertTrue(arrowHits(zombie, wolf));
        setConfig("targetPlayers", true);
        assertTrue(arrowHits(stranger, wolf));
    }

    @Test
    void otherSpeciesAssaultByTheirProfiles() {
        // Each of these types has a profile: each starts an assault, ends it within 10 ticks and
        // cannot start again during its cooldown.
        for (EntityType<? extends Mob> type : List.of(EntityType.WOLF, EntityType.ZOMBIE, EntityType.HUSK, EntityType.CAT, EntityType.OCELOT)) {
            Mob mob = spawn(type, level(), 20.5, 0, 3);
            Zombie target = spawn(EntityType.ZOMBIE, level(), 20.5, 0, 11);
            mob.setTarget(target);
            host.tick();
            assertTrue(mob.isNoAi(), type.toString());
            host.tick(10);
            assertFalse(mob.isNoAi());
            mob.teleportTo(20.5, 0, 3);
            mob.setTarget(target);
            host.tick();
            assertFalse(mob.isNoAi(), "the profile's cooldown");
            // Both are removed so the next type starts with a fresh target and no leftover mob.
            mob.discard();
            target.discard();
        }
        // No wolves remain once every mob is discarded, so none of them left clones behind.
        assertEquals(0, wolves(), "no clones for other species");
        // Turning the husk profile off through config stops husks from assaulting.
        setConfig("husk.enabled", false);
        Mob husk = spawn(EntityType.HUSK, level(), 20.5, 0, 3);
        husk.setTarget(spawn(EntityType.ZOMBIE, level(), 20.5, 0, 11));
        host.tick();
        assertFalse(husk.isNoAi());
    }
}
