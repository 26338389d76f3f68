// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class Minecraft {
    public static final boolean ON_OSX = false;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static Minecraft instance = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /**
     * A fixed 854 by 480 target here; the real main target follows the window size.
     */
    private final TextureTarget mainRenderTarget = new TextureTarget(854, 480, true, ON_OSX);
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return instance; }

    public static Minecraft reset() {
        RenderSystem.reset();
        BufferUploader.reset();
        org.lwjgl.opengl.GL11.reset();
        return instance = new Minecraft();
    }

    public TextureTarget getMainRenderTarget() { return mainRenderTarget; }

    public ItemColors getItemColors() { return itemColors; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public KeyMapping keyMapping(String name) {
        return keyMappings.stream().filter(mapping -> mapping.getName().equals(name)).findFirst().orElse(null);
    }

    public void postRegisterEvents(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterShadersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /**
     * Only particles tick and only Post is posted; the real tick also posts Pre.
     */
    public void tick() {
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Stand-in: one frame from the player's eye: the entities, then the render stages. */
    public void renderFrame(float partialTick) {
        Camera camera = new Camera(player, partialTick);
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(new Quaternionf().lookAlong(camera.getLookVector(), camera.getUpVector()));
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70.0D),
                mainRenderTarget.width / (float) mainRenderTarget.height, 0.05F, 1024.0F), VertexSorting.DISTANCE_TO_ORIGIN);
        // Entities draw before every stage event here; the real frame posts stages between its own
        // passes.
        if (level != null) renderEntities(camera, poseStack, partialTick);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, runsNormally -> partialTick, camera));
        }
    }

    private void renderEntities(Camera camera, PoseStack poseStack, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Vec3 cam = camera.getPosition();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer<? super Entity> renderer = entityRenderDispatcher.getRenderer(entity);
            if (renderer == null) continue;
            poseStack.pushPose();
            poseStack.translate(entity.getX() - cam.x, entity.getY() - cam.y, entity.getZ() - cam.z);
            // Every entity gets full-bright light here, where the real renderer uses the level's
            // light at the entity.
            renderer.render(entity, entity.getYRot(), partialTick, poseStack, buffers, FULL_BRIGHT);
            poseStack.popPose();
        }
        buffers.endBatch();
    }

    public HitResult pick() {
        Vec3 eye = player.getEyePosition();
        Vec3 view = player.getViewVector(1.0F);
        Vec3 entityReach = view.scale(player.entityInteractionRange());
        HitResult blockHit = level.clip(new ClipContext(eye, eye.add(view.scale(player.blockInteractionRange())),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, player, eye, eye.add(entityReach),
                player.getBoundingBox().expandTowards(entityReach).inflate(1.0D), Entity::isPickable);
        boolean entityFirst = entityHit != null && eye.distanceToSqr(entityHit.getLocation()) < eye.distanceToSqr(blockHit.getLocation());
        return hitResult = entityFirst ? entityHit : blockHit;
    }

    /**
     * Only the interaction event is posted here; the real method also uses the item on the current
     * hit.
     */
    public HitResult startUseItem() {
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        return hitResult;
    }

    /**
     * Likewise only the event is posted; the real attack also swings at the hit.
     */
    public HitResult startAttack() {
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(false));
        return hitResult;
    }
}
