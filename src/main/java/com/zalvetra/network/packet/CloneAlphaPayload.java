/*
 * Tells client code to set one entity's alpha value, carrying only the entity id and a float. The
 * network layer identifies it by TYPE and encodes it with STREAM_CODEC. Then handle queues the
 * update for ClientNetworkHandler on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CloneAlphaPayload(int entityId, float alpha) implements CustomPacketPayload {
    public static final Type<CloneAlphaPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "clone_alpha"));

    /**
     * The id goes out as a VarInt and the alpha as a raw 4-byte float. An id of 300 takes two
     * bytes, so that message is six bytes in all.
     */
    public static final StreamCodec<ByteBuf, CloneAlphaPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, CloneAlphaPayload::entityId,
            ByteBufCodecs.FLOAT, CloneAlphaPayload::alpha,
            CloneAlphaPayload::new
    );

    /**
     * The handler call is deferred with enqueueWork so that it runs on the main thread instead of
     * the network thread.
     */
    public static void handle(CloneAlphaPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientNetworkHandler.handleCloneAlpha(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
