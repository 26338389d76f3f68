/*
 * Registers every custom payload under network version "1", with seven handlers toward the client
 * and two toward the server, and provides send helpers for the server side. Each helper builds a
 * payload from an entity's id and position and passes it to broadcast, which reaches players in
 * the anchor's level within 64 blocks. The visibility, pose and alpha helpers use
 * broadcastWithOwner instead, which also reaches a tamed animal's owner anywhere in that level.
 * styleEntityId is carried separately from the anchor, and the shorter overloads fill it with the
 * anchor's own id.
 */
package com.zalvetra.network;

import com.zalvetra.network.packet.AssaultPosePayload;
import com.zalvetra.network.packet.CloneAlphaPayload;
import com.zalvetra.network.packet.DashParticlesPayload;
import com.zalvetra.network.packet.ExplosionFXPayload;
import com.zalvetra.network.packet.ImpactFXPayload;
import com.zalvetra.network.packet.ToggleKillAttributionPayload;
import com.zalvetra.network.packet.TrailPayload;
import com.zalvetra.network.packet.TriggerWeaponPayload;
import com.zalvetra.network.packet.VisibilityPayload;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHandler {
    private NetworkHandler() {}

    public static void registerMessages(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");

        // 服务端 → 客户端
        registrar.playToClient(ExplosionFXPayload.TYPE, ExplosionFXPayload.STREAM_CODEC,
                (payload, context) -> ExplosionFXPayload.handle(payload, context));
        registrar.playToClient(ImpactFXPayload.TYPE, ImpactFXPayload.STREAM_CODEC,
                (payload, context) -> ImpactFXPayload.handle(payload, context));
        registrar.playToClient(TrailPayload.TYPE, TrailPayload.STREAM_CODEC,
                (payload, context) -> TrailPayload.handle(payload, context));
        registrar.playToClient(DashParticlesPayload.TYPE, DashParticlesPayload.STREAM_CODEC,
                (payload, context) -> DashParticlesPayload.handle(payload, context));
        registrar.playToClient(VisibilityPayload.TYPE, VisibilityPayload.STREAM_CODEC,
                (payload, context) -> VisibilityPayload.handle(payload, context));
        registrar.playToClient(AssaultPosePayload.TYPE, AssaultPosePayload.STREAM_CODEC,
                (payload, context) -> AssaultPosePayload.handle(payload, context));
        registrar.playToClient(CloneAlphaPayload.TYPE, CloneAlphaPayload.STREAM_CODEC,
                (payload, context) -> CloneAlphaPayload.handle(payload, context));

        // 客户端 → 服务端
        registrar.playToServer(TriggerWeaponPayload.TYPE, TriggerWeaponPayload.STREAM_CODEC,
                (payload, context) -> TriggerWeaponPayload.handle(payload, context));
        registrar.playToServer(ToggleKillAttributionPayload.TYPE, ToggleKillAttributionPayload.STREAM_CODEC,
                (payload, context) -> ToggleKillAttributionPayload.handle(payload, context));
    }

    // ───────── 业务辅助 ─────────

    private static void broadcast(Entity anchor, CustomPacketPayload payload) {
        // Packets go only to ServerPlayer instances, so on a client level this sends nothing. 4096
        // is 64 squared and is compared against the squared distance, so a player 63 blocks away
        // gets the packet and one exactly 64 away does not.
        anchor.level().players().forEach(p -> {
            if (p instanceof ServerPlayer sp && sp.distanceToSqr(anchor) < 4096) {
                sp.connection.send(payload);
            }
        });
    }

    /**
     * Extends broadcast to the owner of a tamed anchor. For example, an owner 200 blocks away in
     * the same level still receives the payload.
     */
    private static void broadcastWithOwner(Entity anchor, CustomPacketPayload payload) {
        broadcast(anchor, payload);
        if (anchor.level().isClientSide) return;
        // An absent owner, an owner that is not a ServerPlayer, or an owner in another level fails
        // this test and gets no extra send.
        if (anchor instanceof TamableAnimal tamed
                && tamed.isTame()
                && tamed.getOwner() instanceof ServerPlayer sp
                && sp.level() == anchor.level()) {
            sp.connection.send(payload);
        }
    }

    public static void sendExplosionFX(Entity anchor, double x, double y, double z,
                                        double normalX, double normalY, double normalZ, float radius) {
        // Uses the anchor's own id as the style and 0 as the wave index.
        sendExplosionFX(anchor, anchor.getId(), x, y, z, normalX, normalY, normalZ, radius, 0);
    }

    public static void sendExplosionFX(Entity anchor, int styleEntityId, double x, double y, double z,
                                        double normalX, double normalY, double normalZ, float radius, int waveIndex) {
        broadcast(anchor, new ExplosionFXPayload(x, y, z, normalX, normalY, normalZ, radius, styleEntityId, waveIndex));
    }

    public static void sendImpactFX(Entity anchor, int styleEntityId, double x, double y, double z,
                                     double dx, double dy, double dz, boolean majorHit) {
        broadcast(anchor, new ImpactFXPayload(x, y, z, dx, dy, dz, styleEntityId, majorHit));
    }

    public static void sendTrailStart(Entity entity, int styleEntityId, double vx, double vy, double vz) {
        // The trail starts at the entity's feet position, with the velocity narrowed to floats.
        broadcast(entity, new TrailPayload(entity.getId(), styleEntityId, TrailPayload.MODE_START,
                entity.getX(), entity.getY(), entity.getZ(), (float) vx, (float) vy, (float) vz));
    }

    public static void sendTrailDetach(Entity entity, int styleEntityId) {
        // Detaches at mid-height with zero velocity. For an entity 0.8 tall, that is getY() + 0.4.
        broadcast(entity, new TrailPayload(entity.getId(), styleEntityId, TrailPayload.MODE_DETACH,
                entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(), 0, 0, 0));
    }

    public static void sendDashParticles(Entity anchor, double dirX, double dirY, double dirZ) {
        sendDashParticles(anchor, anchor.getId(), dirX, dirY, dirZ);
    }

    public static void sendDashParticles(Entity anchor, int styleEntityId, double dirX, double dirY, double dirZ) {
        // The particles also start at mid-height and move along the given direction.
        broadcast(anchor, new DashParticlesPayload(anchor.getX(), anchor.getY() + anchor.getBbHeight() * 0.5, anchor.getZ(),
                dirX, dirY, dirZ, styleEntityId));
    }

    /**
     * Uses broadcastWithOwner, so the owner stays in sync even outside the 64-block range.
     */
    public static void sendVisibility(Entity entity, boolean visible) {
        broadcastWithOwner(entity, new VisibilityPayload(entity.getId(), visible));
    }

    public static void sendAssaultPose(Entity entity, boolean active, float pitch) {
        broadcastWithOwner(entity, new AssaultPosePayload(entity.getId(), active, pitch));
    }

    public static void sendCloneAlpha(Entity entity, boolean active) {
        // Active gives an alpha of 0.5, and inactive gives 0.0.
        sendEntityAlpha(entity, active ? 0.5F : 0.0F);
    }

    public static void sendEntityAlpha(Entity entity, float alpha) {
        broadcastWithOwner(entity, new CloneAlphaPayload(entity.getId(), alpha));
    }
}
