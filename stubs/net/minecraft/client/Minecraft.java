// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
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
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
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
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * The client. Its level and player are set by the host; tick, renderFrame, pick, startUseItem and startAttack drive
 * it the way the game drives a frame.
 */
public class Minecraft {
    public static final boolean ON_OSX = false;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static Minecraft instance = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public ParticleEngine particleEngine = new ParticleEngine();
    /** Stand-in: the key mappings registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, ON_OSX);
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return instance; }

    /** Stand-in: a fresh client, with the render state and the recorded draws and GL calls cleared. */
    public static Minecraft reset() {
        RenderSystem.reset();
        BufferUploader.reset();
        org.lwjgl.opengl.GL11.reset();
        instance = new Minecraft();
        return instance;
    }

    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    public ItemColors getItemColors() { return itemColors; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** Stand-in: the registered key mapping of that name, or null. */
    public KeyMapping keyMapping(String name) {
        return keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElse(null);
    }

    /** Stand-in: posts the client's register events on the mod bus (after the registries are filled), as the game's start does. */
    public void postRegisterEvents(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterShadersEvent(ResourceProvider.CLASSPATH));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** Stand-in: one client tick. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Stand-in: one level frame. Renders every entity of the level (living ones between RenderLivingEvent.Pre and
     * Post, skipped when Pre is cancelled) into a buffer source flushed afterwards, posting the render stages in order
     * with a camera at the player's eye.
     */
    public void renderFrame(float partialTick) {
        DeltaTracker delta = runsNormally -> partialTick;
        Camera camera = Camera.at(player, partialTick);
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(new Quaternionf().lookAlong(camera.getLookVector(), camera.getUpVector()));
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0D),
                mainRenderTarget.width / (float) mainRenderTarget.height, 0.05F, 1024.0F);
        RenderSystem.setProjectionMatrix(projection, VertexSorting.DISTANCE_TO_ORIGIN);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES && level != null) renderEntities(camera, poseStack, partialTick);
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, projection, delta, camera));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(Camera camera, PoseStack poseStack, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Vec3 cam = camera.getPosition();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer<? super Entity> renderer = entityRenderDispatcher.getRenderer(entity);
            if (renderer == null) continue;
            poseStack.pushPose();
            poseStack.translate(entity.getX() - cam.x, entity.getY() - cam.y, entity.getZ() - cam.z);
            if (entity instanceof LivingEntity living && renderer instanceof LivingEntityRenderer livingRenderer) {
                if (!NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre(living, livingRenderer, partialTick, poseStack, buffers, FULL_BRIGHT)).isCanceled()) {
                    livingRenderer.render(living, living.getYRot(), partialTick, poseStack, buffers, FULL_BRIGHT);
                    NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post(living, livingRenderer, partialTick, poseStack, buffers, FULL_BRIGHT));
                }
            } else {
                renderer.render(entity, entity.getYRot(), partialTick, poseStack, buffers, FULL_BRIGHT);
            }
            poseStack.popPose();
        }
        buffers.endBatch();
    }

    /**
     * Stand-in: sets hitResult to what the player looks at: the nearest pickable entity within entity reach when it
     * is closer than the block hit (a miss at the ray's end when no block is hit within block reach).
     */
    public HitResult pick() {
        if (player == null || level == null) return hitResult = null;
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

    /** Stand-in: the use key pressed; posts InteractionKeyMappingTriggered and returns hitResult as its listeners left it. */
    public HitResult startUseItem() {
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, false, InteractionHand.MAIN_HAND));
        return hitResult;
    }

    /** Stand-in: the attack key pressed; as startUseItem. */
    public HitResult startAttack() {
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(false, true, InteractionHand.MAIN_HAND));
        return hitResult;
    }
}
