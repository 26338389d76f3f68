/*
 * Tells client code whether one entity should be shown, using an entity id and a boolean. The
 * network layer finds it by TYPE and rebuilds it with STREAM_CODEC. Then handle runs
 * ClientNetworkHandler.handleVisibility on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VisibilityPayload(int entityId, boolean visible) implements CustomPacketPayload {
    public static final Type<VisibilityPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "visibility"));

    /**
     * The id is written as a VarInt and the flag as a single byte, so id 5 with visible set takes
     * two bytes.
     */
    public static final StreamCodec<ByteBuf, VisibilityPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, VisibilityPayload::entityId,
            ByteBufCodecs.BOOL, VisibilityPayload::visible,
            VisibilityPayload::new
    );

    /**
     * enqueueWork defers the visibility change from the network thread to the main thread.
     */
    public static void handle(VisibilityPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientNetworkHandler.handleVisibility(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
