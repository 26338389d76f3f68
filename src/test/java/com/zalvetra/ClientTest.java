/*
 * Client-side checks that the mod's packets change what a rendered frame contains. Each test sends
 * packets through NetworkHandler or drives player input, then reads the draws that BufferUploader
 * recorded during Minecraft.renderFrame. The recorded draws are cleared before each test, and
 * frame clears them again before rendering, so each returned list covers one frame. The colour and
 * height helpers keep only draws that carry a render type, which are the entity draws.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.zalvetra.client.vfx.ZalvetraVfxShaders;
import com.zalvetra.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {
    private Minecraft mc;

    @BeforeEach
    void clearDraws() {
        mc = Minecraft.getInstance();
        BufferUploader.reset();
    }

    /**
     * Resetting first keeps draws from packet handling or an earlier frame out of the result.
     * Rendering uses partial tick 0.
     */
    private List<BufferUploader.Draw> frame() {
        BufferUploader.reset();
        mc.renderFrame(0.0F);
        return BufferUploader.draws();
    }

    @Test
    void effectPacketsDrawWithTheModsShadersInTheEntitysStyle() {
        Wolf wolf = tameWolf(0.5, 4);
        wolf.setVariant(host.server.registryAccess().registryOrThrow(Registries.WOLF_VARIANT).getHolderOrThrow(WolfVariants.STRIPED));
        NetworkHandler.sendExplosionFX(wolf, 0.5, 1, 6, 0, 0, 1, 2.5F);
        NetworkHandler.sendImpactFX(wolf, wolf.getId(), 0.5, 1, 6, 0, 0, 1, true);
        NetworkHandler.sendTrailStart(wolf, wolf.getId(), 0, 0, 1);
        NetworkHandler.sendDashParticles(wolf, 0, 0, 1);
        // Particles exist before any frame is drawn, so the effect packets were handled as they
        // arrived.
        assertFalse(mc.particleEngine.particles().isEmpty());
        List<BufferUploader.Draw> draws = frame();
        // The shock mesh draw must have exactly 1920 vertices, and the spark draw must have at
        // least one.
        assertTrue(draws.stream().anyMatch(d -> d.shader() == ZalvetraVfxShaders.shockMesh() && d.vertexCount() == 1920));
        assertTrue(draws.stream().anyMatch(d -> d.shader() == ZalvetraVfxShaders.impactSpark() && d.vertexCount() > 0));
        // A striped wolf is styled as the void astral theme, which draws its shock ring too.
        assertArrayEquals(new float[]{0.96F, 0.94F, 1.00F}, ZalvetraVfxShaders.shockMesh().getUniform("CoreColor").values(), 1.0E-6F);
        // This render appends to the draws of the frame above without a reset, and the slash tear
        // shader must appear among them.
        NetworkHandler.sendTrailDetach(wolf, wolf.getId());
        mc.renderFrame(0.0F);
        assertTrue(BufferUploader.draws().stream().anyMatch(d -> d.shader() == ZalvetraVfxShaders.slashTear()));
    }

    /** The colours a frame draws for entities, through the buffer source. */
    private int[] entityColors() {
        return frame().stream().filter(d -> d.renderType() != null).flatMapToInt(d -> java.util.Arrays.stream(d.colors())).toArray();
    }

    private List<Float> entityHeights() {
        return frame().stream().filter(d -> d.renderType() != null).flatMap(d -> d.mesh().vertices().stream()).map(v -> v.y).toList();
    }

    @Test
    void visibilityPoseAndAlphaPacketsChangeHowTheEntityRenders() {
        Zombie zombie = spawn(EntityType.ZOMBIE, host.server.overworld(), 0.5, 0, 5);
        // Baseline colour count with the zombie visible. Hiding it must remove exactly four
        // colours.
        int shown = entityColors().length;
        NetworkHandler.sendVisibility(zombie, false);
        assertEquals(shown - 4, entityColors().length);
        NetworkHandler.sendVisibility(zombie, true);
        // Heights are taken with visibility restored, as the upright reference for the pose
        // assertion below.
        List<Float> upright = entityHeights();
        NetworkHandler.sendCloneAlpha(zombie, true);
        int[] colors = entityColors();
        // Checks the top byte of each packed colour for 0x7F or 0x80, which accepts either
        // rounding of one half.
        assertTrue(java.util.Arrays.stream(colors).anyMatch(c -> c >>> 24 == 0x7F || c >>> 24 == 0x80));
        NetworkHandler.sendAssaultPose(zombie, true, 45.0F);
        assertNotEquals(upright, entityHeights(), "a clone is drawn in the assault pose");
    }

    @Test
    void clicksPassThroughClonesAndOwnWolvesToTheBlockBehind() {
        host.server.overworld().setBlock(new BlockPos(0, 1, 4), BlockState.SOLID, 3);
        Wolf wolf = tameWolf(0.5, 1.8);
        // Raising the wolf into the crosshair makes pick hit it. The block result below therefore
        // has to come from passing through the wolf, not from missing it.
        wolf.setPos(0.5, 1.2, 1.8);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        assertInstanceOf(EntityHitResult.class, mc.pick());
        // The block is 3.5 blocks away: beyond entity reach, inside block reach.
        assertEquals(HitResult.Type.BLOCK, mc.startUseItem().getType());
    }
}
