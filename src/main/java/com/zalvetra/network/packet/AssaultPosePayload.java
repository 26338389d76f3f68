/*
 * Delivers an entity's assault-pose state to client code as an entity id, an on/off flag and a
 * pitch angle. The network layer matches the payload by TYPE and rebuilds it with STREAM_CODEC.
 * Then handle passes it to ClientNetworkHandler on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record AssaultPosePayload(int entityId, boolean active, float pitch) implements CustomPacketPayload {
    public static final Type<AssaultPosePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "assault_pose"));

    /**
     * Fields are written and read in this order: the id as a VarInt (one byte for ids 0 to 127, up
     * to five for larger or negative ones), then one boolean byte, then a 4-byte float.
     */
    public static final StreamCodec<ByteBuf, AssaultPosePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, AssaultPosePayload::entityId,
            ByteBufCodecs.BOOL, AssaultPosePayload::active,
            ByteBufCodecs.FLOAT, AssaultPosePayload::pitch,
            AssaultPosePayload::new
    );

    /**
     * enqueueWork moves the client update off the network thread onto the game's main thread,
     * where entity state is normally changed.
     */
    public static void handle(AssaultPosePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientNetworkHandler.handleAssaultPose(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
