/*
 * Tests of tamed-wolf upkeep over server ticks. The revival bone trades a lethal hit for a
 * weakened state, with alpha packets sent to the client. Standing wolves follow their owner across
 * dimensions and respawns, and distant wolves are fetched and rebuilt. Wolves that can't be found
 * are reported to their owner in chat with their last coordinates. The last test restarts the host
 * over the same save map to check chunk tickets for saved pets.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvetra.item.ModItems;
import com.zalvetra.network.packet.CloneAlphaPayload;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class PetTest extends HostTest {
    /**
     * Target position x, 0, 0.5 with no motion and no post-arrival action.
     */
    private DimensionTransition to(ServerLevel level, double x) {
        return new DimensionTransition(level, new Vec3(x, 0, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING);
    }

    @Test
    void revivalBoneSavesOneDeathAtTheOwnersCost() {
        Wolf wolf = tameWolf(3, 0);
        // A stack of two lets the second use show that a wolf takes the bone only once.
        ItemStack revival = new ItemStack(ModItems.REVIVAL_BONE.get(), 2);
        useOn(wolf, revival);
        useOn(wolf, revival);
        assertEquals(1, revival.getCount(), "given once per wolf");
        Zombie zombie = spawn(EntityType.ZOMBIE, host.server.overworld(), 8, 0, 0);
        // 100 damage would kill the wolf. The revival leaves it at 1 health, invulnerable, and
        // costs the owner 6 health (20 to 14).
        wolf.hurt(wolf.damageSources().mobAttack(zombie), 100.0F);
        assertTrue(wolf.isAlive());
        assertEquals(1.0F, wolf.getHealth());
        assertTrue(wolf.isInvulnerable());
        assertEquals(14.0F, host.player.getHealth(), 1.0E-4);
        assertTrue(host.player.connection.sent().contains(new CloneAlphaPayload(wolf.getId(), 0.4F)));
        assertEquals("Your wolf was revived and is weakened for 30 seconds", lastMessage());
        wolf.setOrderedToSit(false); // the second click above sat it down
        wolf.setTarget(zombie);
        // Within five ticks the weak wolf drops its target and its AI stays on.
        host.tick(5);
        assertNull(wolf.getTarget());
        assertFalse(wolf.isNoAi(), "no assault while weak");
        // A kill while weak removes the wolf even though it is invulnerable.
        wolf.hurt(wolf.damageSources().source(DamageTypes.GENERIC_KILL), 1000.0F);
        assertTrue(wolf.isRemoved(), "a death while weak is final");
    }

    @Test
    void weaknessEndsAfterSixHundredTicks() {
        Wolf wolf = tameWolf(3, 0);
        useOn(wolf, new ItemStack(ModItems.REVIVAL_BONE.get()));
        wolf.hurt(wolf.damageSources().magic(), 100.0F);
        // 605 ticks is just past the 600-tick weakness. The payload with 0.0 marks its end.
        host.tick(605);
        assertFalse(wolf.isInvulnerable());
        assertTrue(host.player.connection.sent().contains(new CloneAlphaPayload(wolf.getId(), 0.0F)));
    }

    @Test
    void standingWolvesFollowTheirOwnerAcrossDimensions() {
        Wolf standing = tameWolf(3, 0);
        Wolf sitting = tameWolf(-3, 0);
        sitting.setOrderedToSit(true);
        ServerLevel nether = host.server.getLevel(Level.NETHER);
        // The wolf's own dimension change returns null.
        assertNull(standing.changeDimension(to(nether, 0)), "no dimension change of its own");
        // The standing wolf follows the player; the sitting one stays in the overworld.
        host.player.changeDimension(to(nether, 0.5));
        assertSame(nether, standing.level());
        assertSame(host.server.overworld(), sitting.level());

        // Death and respawn bring the standing wolf back to the overworld.
        host.player.hurt(host.player.damageSources().source(DamageTypes.GENERIC_KILL), 1000.0F);
        host.player.respawn();
        assertSame(host.server.overworld(), standing.level());
    }

    @Test
    void distantWolvesAreFetchedAndLostOnesReported() {
        // The near wolf is 50 blocks away. The far one is at 100 and is left weakened by the
        // revival below.
        Wolf near = tameWolf(50, 0);
        Wolf far = tameWolf(100, 0);
        useOn(far, new ItemStack(ModItems.REVIVAL_BONE.get()));
        far.hurt(far.damageSources().magic(), 100.0F);
        Wolf lost = tameWolf(10, 10);
        lost.setCustomName(Component.literal("Rex"));
        host.tick(20);
        assertTrue(near.distanceTo(host.player) < 6.0F);
        assertTrue(far.distanceTo(host.player) < 1.0F);
        host.tick(5);
        List<Object> sent = host.player.connection.sent();
        // Fetching the far wolf removes the old entity on the client, so it is rebuilt.
        assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundRemoveEntitiesPacket r && r.entityIds()[0] == far.getId()));
        // The last packet re-sends the 0.4 alpha, so the rebuilt wolf still shows as weak.
        assertEquals(new CloneAlphaPayload(far.getId(), 0.4F), sent.get(sent.size() - 1), "still weak after the rebuild");
        lost.discard();
        // After its discard, 200 ticks give the report its time to fire. The report names the wolf
        // and its coordinates 10, 0, 10.
        host.tick(200);
        assertEquals("\"Rex\"丢失，坐标在10, 0, 10（不准确，真实情况以实际为准）", lastMessage());
    }

    @Test
    void anOwnerTeleportFetchesWolvesAndConfirmsMissingOnes() {
        Wolf wolf = tameWolf(3, 0);
        Wolf missing = tameWolf(-3, 0);
        // Twenty ticks let the mod record the positions of both wolves before one is discarded.
        host.tick(20);
        missing.discard();
        // A 60-block teleport fetches the remaining wolf within one tick.
        host.player.teleportTo(60.5, 0, 0.5);
        host.tick(1);
        assertTrue(wolf.distanceTo(host.player) < 6.0F);
        host.tick(40);
        // The report gives the missing wolf's last coordinates -3, 0, 0 and its dimension id.
        assertEquals("狗丢失。最后的坐标：-3, 0, 0（minecraft:overworld）（不准确，真实情况以实际为准）", lastMessage());
    }

    @Test
    void aMissingDogIsReportedToItsOwnerOnly() {
        // A second player owns the wolf, so host.player must receive no message.
        ServerPlayer owner = host.server.login("Owner", 0.5, 0, 0.5);
        Wolf wolf = spawn(EntityType.WOLF, owner.level(), -3, 0, 0);
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        owner.interactOn(wolf, InteractionHand.MAIN_HAND);
        host.tick(20);
        wolf.discard();
        owner.teleportTo(60.5, 0, 0.5);
        host.tick(41);
        assertTrue(owner.receivedMessages().get(owner.receivedMessages().size() - 1).getString().startsWith("狗丢失"));
        assertTrue(host.player.receivedMessages().isEmpty());
    }

    @Test
    void aRestartTicketsTheChunksOfSavedPets() {
        // x 400 lies in chunk 25 (400 / 16), which is not loaded at startup.
        tameWolf(400, 0);
        host.stop();
        host = Host.start(save);
        // Right after the restart the chunk is not loaded; after 20 ticks it is.
        assertNull(host.server.overworld().getChunkSource().getChunkNow(25, 0));
        host.tick(20);
        assertNotNull(host.server.overworld().getChunkSource().getChunkNow(25, 0));
    }
}
