/*
 * Covers the two key bindings and the summon command. press clicks a key mapping and then ticks
 * the host once, so the server handles the input before the test asserts. weapons counts
 * WeaponEntity instances in a 128-block box around the overworld origin. The trigger test follows
 * one summoned weapon through a strike, its return, and a second strike.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvetra.network.packet.ExplosionFXPayload;
import com.zalvetra.network.packet.ImpactFXPayload;
import com.zalvetra.weapon.WeaponEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class KillAndWeaponTest extends HostTest {
    /**
     * The single tick is needed for the server to apply the click before the next assertion.
     */
    private void press(String key) {
        Minecraft.getInstance().keyMapping(key).click();
        host.tick();
    }

    private Zombie zombie(double z) { return spawn(EntityType.ZOMBIE, host.server.overworld(), 0.5, 0, z); }

    @Test
    void theKeyTogglesWhetherTheWolfsKillsCountAsThePlayers() {
        Wolf wolf = tameWolf(3, 0);
        press("key.zalvetra.toggle_kill_attribution");
        assertEquals("Kill attribution: on", lastMessage());
        Zombie victim = zombie(5);
        // 100 damage is far above the zombie's 20 health, so this hit kills it.
        victim.hurt(wolf.damageSources().mobAttack(wolf), 100.0F);
        assertSame(host.player, victim.getLastHurtByPlayer());

        press("key.zalvetra.toggle_kill_attribution");
        assertEquals("Kill attribution: off", lastMessage());
        Zombie other = zombie(6);
        other.hurt(wolf.damageSources().mobAttack(wolf), 100.0F);
        assertNull(other.getLastHurtByPlayer());
    }

    private List<WeaponEntity> weapons() {
        // Searches only the overworld, in a 128-block cube centred on the origin.
        return host.server.overworld().getEntitiesOfClass(WeaponEntity.class, new AABB(-64, -64, -64, 64, 64, 64));
    }

    @Test
    void summonGivesAFloatingWeaponAndRefusesOtherItems() {
        host.run("weaponmaster summon minecraft:diamond_sword");
        assertEquals("Weapon summoned", lastMessage());
        assertEquals(1, weapons().size());
        assertTrue(weapons().get(0).getWeapon().is(Items.DIAMOND_SWORD));
        assertTrue(weapons().get(0).distanceTo(host.player) < 3.0F);
        // Dirt is refused, and the count stays at one.
        host.run("weaponmaster summon minecraft:dirt");
        assertEquals("That item is not a weapon", lastMessage());
        assertEquals(1, weapons().size());
        // Moving to the Nether and then logging out must clear the weapon that was left in the
        // overworld.
        host.player.changeDimension(new DimensionTransition(host.server.getLevel(Level.NETHER), Vec3.ZERO, Vec3.ZERO, 0, 0,
                DimensionTransition.DO_NOTHING));
        host.server.logout(host.player);
        assertEquals(0, weapons().size(), "weapons left in another dimension go too");
    }

    @Test
    void theTriggerKeySendsTheWeaponsToStrikeAndReturn() {
        // Target at z 10.5 with full health of 20.
        Zombie target = zombie(10.5);
        press("key.zalvetra.trigger_weapon");
        host.tick(10);
        // Pressing the trigger with no weapon summoned leaves the target at 20.
        assertEquals(20.0F, target.getHealth(), "no weapons, no strike");
        host.run("weaponmaster summon minecraft:iron_axe");
        // The wolf stands next to the target. The check below shows the strike leaves it at full
        // health.
        Wolf wolf = tameWolf(1.2, 10.5);
        press("key.zalvetra.trigger_weapon");
        host.tick(10);
        // One strike costs 1 health: 20 to 19.
        assertEquals(19.0F, target.getHealth(), 1.0E-4);
        assertEquals(wolf.getMaxHealth(), wolf.getHealth());
        assertTrue(host.player.connection.sent().stream().anyMatch(p -> p instanceof ImpactFXPayload i && i.majorHit()));
        // The strike's explosion effect must carry a radius of exactly 2.0.
        assertTrue(host.player.connection.sent().stream().anyMatch(p -> p instanceof ExplosionFXPayload e && e.radius() == 2.0F));
        host.tick(10);
        // After ten more ticks the weapon is back within 3 blocks of the player.
        assertTrue(weapons().get(0).distanceTo(host.player) < 3.0F);
        press("key.zalvetra.trigger_weapon");
        host.tick(10);
        // The returned weapon can strike again: 19 to 18.
        assertEquals(18.0F, target.getHealth(), 1.0E-4);
    }
}
