/*
 * Sends client code a position, a second vector (nx, ny, nz) and the id of an entity whose style
 * the particles follow. Encoding is hand-written: write and read mirror each other field by field.
 * After decoding, handle queues ClientNetworkHandler.handleDashParticles on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DashParticlesPayload(double x, double y, double z, double nx, double ny, double nz, int styleEntityId) implements CustomPacketPayload {
    public static final Type<DashParticlesPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "dash_particles"));

    /**
     * StreamCodec.of pairs the private encoder and decoder, so any field change must be made in
     * both methods in the same position.
     */
    public static final StreamCodec<ByteBuf, DashParticlesPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> write(buf, payload),
            buf -> read(buf)
    );

    /**
     * Every message has a fixed size: six 8-byte doubles plus one 4-byte int make 52 bytes.
     */
    private static void write(ByteBuf buf, DashParticlesPayload payload) {
        buf.writeDouble(payload.x);
        buf.writeDouble(payload.y);
        buf.writeDouble(payload.z);
        buf.writeDouble(payload.nx);
        buf.writeDouble(payload.ny);
        buf.writeDouble(payload.nz);
        buf.writeInt(payload.styleEntityId);
    }

    /**
     * Java evaluates constructor arguments left to right, so the six readDouble calls fill x, y,
     * z, nx, ny, nz in the same order write emitted them.
     */
    private static DashParticlesPayload read(ByteBuf buf) {
        return new DashParticlesPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
    }

    /**
     * enqueueWork keeps the particle spawning on the main thread.
     */
    public static void handle(DashParticlesPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientNetworkHandler.handleDashParticles(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
