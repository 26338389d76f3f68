/*
 * Tests of how the mod changes tamed wolves: health, feeding, temporary health, regeneration,
 * compatibility with another mod and damage rules. damage sets up each hit from full health with
 * no hurt cooldown. It reads the amount through a lowest-priority LivingDamageEvent.Pre listener,
 * registered once in recordDamage, which writes to the static field dealt. A tamed wolf's base
 * maximum health is 40 in these tests, and the expected values build on it.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gytrinket.api.GytrinketApi;
import com.zalvetra.client.visibility.ZalvetraVisibility;
import com.zalvetra.core.ZalvetraPetSavedData;
import com.zalvetra.core.damage.ModDamageTypes;
import com.zalvetra.item.AlloyBoneItem;
import com.zalvetra.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WolfTest extends HostTest {
    @AfterEach
    void unloadGytrinket() { ModList.get().setLoaded("gytrinket", false); }

    private static float health(Wolf wolf) { return wolf.getMaxHealth(); }

    @Test
    void tamingHealsRegistersAndSavesThePet() {
        Wolf wolf = tameWolf(3, 0);
        assertTrue(wolf.isTame());
        assertEquals(wolf.getMaxHealth(), wolf.getHealth());
        assertTrue(ZalvetraPetSavedData.get(host.server).petsOf(host.player.getUUID()).containsKey(wolf.getUUID()));
    }

    @Test
    void joiningRestoresModifiersItemAndAi() {
        Wolf wolf = tameWolf(3, 0);
        // Each beef adds 2 maximum health, so three give 46.
        for (int i = 0; i < 3; i++) useOn(wolf, new ItemStack(Items.BEEF));
        useOn(wolf, new ItemStack(ModItems.ALLOY_BONE.get()));
        useOn(wolf, new ItemStack(ModItems.ALLOY_BONE.get()));
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        ItemStack bone = new ItemStack(ModItems.ALLOY_BONE.get());
        AlloyBoneItem.setSolidifiedItem(bone, sword);
        useOn(wolf, bone);
        wolf.setHealth(wolf.getMaxHealth());
        ResourceLocation legacy = ResourceLocation.fromNamespaceAndPath("zalvetra", "health_multiplier");
        // The legacy modifier would double maximum health on its own; the assertions below check
        // that joining removes it.
        wolf.getAttribute(Attributes.MAX_HEALTH).addPermanentModifier(new AttributeModifier(legacy, 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        wolf.setNoAi(true);
        CompoundTag saved = wolf.saveWithoutId(new CompoundTag());
        wolf.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);

        Wolf loaded = EntityType.WOLF.create(host.server.overworld());
        loaded.load(saved);
        // The hand is emptied and the entity hidden so the join has to put back the solidified
        // sword and clear the hidden flag.
        loaded.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        ZalvetraVisibility.setHidden(loaded.getId(), true);
        host.server.overworld().addFreshEntity(loaded);
        assertFalse(loaded.getAttribute(Attributes.MAX_HEALTH).hasModifier(legacy));
        assertEquals(46.0F, loaded.getMaxHealth());
        assertEquals(46.0F, loaded.getHealth(), "replacing modifiers costs no health");
        assertTrue(ItemStack.matches(sword, loaded.getMainHandItem()));
        assertEquals(4.25, loaded.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-6, "stage 3 inherits again");
        assertFalse(loaded.isNoAi());
        assertFalse(ZalvetraVisibility.isHidden(loaded.getId()));
    }

    @Test
    void regenerationAndLightPointsFollowTheOwnersLevel() {
        Wolf wolf = tameWolf(3, 0);
        // Setting level 5 while the mod is absent has no effect. Once it is marked loaded, level 5
        // raises maximum health from 40 to 48.
        GytrinketApi.setLightPointLevel(host.player.getUUID(), 5);
        host.tick(20);
        assertEquals(40.0F, wolf.getMaxHealth(), "the mod is absent");
        ModList.get().setLoaded("gytrinket", true);
        host.tick(20);
        assertEquals(48.0F, wolf.getMaxHealth(), 1.0E-4);
        // Turning compatibility off drops maximum health back to 40.
        setConfig("compatEnabled", false);
        host.tick(20);
        assertEquals(40.0F, wolf.getMaxHealth());
        wolf.setHealth(10.0F);
        // 100 ticks regenerate 2 health, 10 to 12.
        host.tick(100);
        assertEquals(12.0F, wolf.getHealth());
    }

    @Test
    void damageRulesOfTameWolves() {
        Wolf wolf = tameWolf(3, 0);
        ServerLevel level = host.server.overworld();
        ServerPlayer stranger = host.server.login("Stranger", 5, 0, 5);
        // hurt returns false for both the owner's attacks and other players' attacks.
        assertFalse(wolf.hurt(wolf.damageSources().playerAttack(host.player), 4.0F), "owner immunity");
        assertFalse(wolf.hurt(wolf.damageSources().playerAttack(stranger), 4.0F), "other players");
        // A 30-point fall is halved to 15, and a 300-point fall deals 100.
        assertEquals(15.0F, damage(wolf, wolf.damageSources().fall(), 30.0F));
        assertEquals(100.0F, damage(wolf, wolf.damageSources().fall(), 300.0F));
        assertEquals(5.0F, damage(wolf, wolf.damageSources().inFire(), 10.0F));
        Zombie zombie = spawn(EntityType.ZOMBIE, level, 8, 0, 8);
        // A mob hit of 10 becomes 7.
        assertEquals(7.0F, damage(wolf, wolf.damageSources().mobAttack(zombie), 10.0F), 1.0E-4);
        setConfig("targetPlayers", true);
        // With targetPlayers on, a stranger's hit is reduced like a mob's.
        assertEquals(7.0F, damage(wolf, wolf.damageSources().playerAttack(stranger), 10.0F), 1.0E-4);
        useOn(wolf, new ItemStack(ModItems.ALLOY_BONE.get()));
        useOn(wolf, new ItemStack(ModItems.ALLOY_BONE.get()));
        // After two alloy bones the same hit deals 5.6, which is 0.8 times the earlier 7.
        assertEquals(5.6F, damage(wolf, wolf.damageSources().mobAttack(zombie), 10.0F), 1.0E-4);
    }

    /**
     * Written by the listener and read back by damage.
     */
    private static float dealt;

    @BeforeAll
    static void recordDamage() {
        standin.Host.loadMod();
        // The recording flag keeps a second run of this method from adding another listener.
        // Lowest priority makes the value the one left after the other listeners.
        if (!recording) NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, LivingDamageEvent.Pre.class, e -> dealt = e.getNewDamage());
        recording = true;
    }

    private static boolean recording;

    /** The damage a hit deals after every listener, from full health and no hurt cooldown. */
    static float damage(Wolf wolf, DamageSource source, float amount) {
        // Full health keeps a large hit from ending at death.
        wolf.setHealth(wolf.getMaxHealth());
        // Clearing the hurt cooldown keeps hurt from ignoring a hit that comes right after the
        // previous one.
        wolf.invulnerableTime = 0;
        // A cancelled hit leaves 0.
        dealt = 0.0F;
        wolf.hurt(source, amount);
        return dealt;
    }

    @Test
    void meatRaisesMaxHealthUpToTheCapThenFeedsAsUsual() {
        Wolf wolf = tameWolf(3, 0);
        // Caps growth from feeding at two meals.
        setConfig("maxFeedCount", 2);
        ItemStack meat = new ItemStack(Items.BEEF, 4);
        useOn(wolf, meat);
        useOn(wolf, meat);
        // Two meals add 2 each, 40 to 44, and use two of the four meat.
        assertEquals(44.0F, wolf.getMaxHealth());
        assertEquals(2, meat.getCount());
        wolf.setHealth(30.0F);
        // The third meal is over the cap: maximum health stays at 44, the wolf heals 8 (30 to 38)
        // and one meat is used.
        useOn(wolf, meat);
        assertEquals(44.0F, wolf.getMaxHealth());
        assertEquals(38.0F, wolf.getHealth());
        assertEquals(1, meat.getCount());
    }

    @Test
    void hitsGrantFadingTemporaryHealthAndVoidDamage() {
        Wolf wolf = tameWolf(3, 0);
        Zombie zombie = spawn(EntityType.ZOMBIE, host.server.overworld(), 6, 0, 0);
        // A 4-point hit by the wolf adds 2 to its maximum health (40 to 42). The zombie loses the
        // 4 plus 0.4 more, a tenth of the hit.
        zombie.hurt(wolf.damageSources().mobAttack(wolf), 4.0F);
        assertEquals(42.0F, wolf.getMaxHealth());
        assertEquals(20.0F - 4.0F - 0.4F, zombie.getHealth(), 1.0E-4);
        zombie.hurt(ModDamageTypes.assaultPathSource(wolf.level(), wolf), 1.0F);
        assertEquals(42.0F, wolf.getMaxHealth(), "assault-path hits grant nothing");
        wolf.setHealth(wolf.getMaxHealth());
        // The temporary health holds for 99 ticks and then drops by 1 per tick. Health follows it
        // down, and the modifier is gone once it reaches 40.
        host.tick(99);
        assertEquals(42.0F, wolf.getMaxHealth());
        host.tick(1);
        assertEquals(41.0F, wolf.getMaxHealth());
        assertEquals(41.0F, wolf.getHealth());
        host.tick(1);
        assertEquals(40.0F, wolf.getMaxHealth());
        host.tick(1);
        assertEquals(40.0F, wolf.getHealth());
        assertNull(wolf.getAttribute(Attributes.MAX_HEALTH).getModifier(ResourceLocation.fromNamespaceAndPath("zalvetra", "temp_health")));
        assertNotNull(zombie);
    }
}
