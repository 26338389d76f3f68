/*
 * Carries one impact effect from the server to clients. STREAM_CODEC runs write and read, which
 * must keep the same field order, and handle queues the client effect onto the game thread instead
 * of running it on the network thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Cosmetic packet: tells clients where an impact hit and which way it went, styled by an entity.
 */
public record ImpactFXPayload(double x, double y, double z,
                              double dx, double dy, double dz, int styleEntityId, boolean majorHit)
        implements CustomPacketPayload {

    public static final Type<ImpactFXPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "impact_fx"));

    public static final StreamCodec<ByteBuf, ImpactFXPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> write(buf, p),
            buf -> read(buf)
    );

    /**
     * 53 bytes per packet: six doubles (48), the int style id (4) and the major-hit flag (1).
     */
    private static void write(ByteBuf buf, ImpactFXPayload p) {
        // This order must match the constructor order in read, or positions and directions would
        // swap without any error.
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeDouble(p.dx);
        buf.writeDouble(p.dy);
        buf.writeDouble(p.dz);
        buf.writeInt(p.styleEntityId);
        buf.writeBoolean(p.majorHit);
    }

    private static ImpactFXPayload read(ByteBuf buf) {
        // Java evaluates arguments left to right, so each read takes the field written at that
        // position.
        return new ImpactFXPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt(), buf.readBoolean());
    }

    public static void handle(ImpactFXPayload p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientNetworkHandler.handleImpactFX(p));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
