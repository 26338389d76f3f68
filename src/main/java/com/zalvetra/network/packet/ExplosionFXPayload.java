/*
 * Gives client code an explosion position, a second vector, a radius, a style-source entity id and
 * a wave index. Custom write and read methods fix the byte layout. Then handle queues
 * ClientNetworkHandler.handleExplosionFX on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Cosmetic packet: tells clients where to render an explosion effect.
 */
public record ExplosionFXPayload(double x, double y, double z,
                                  double nx, double ny, double nz, float radius, int styleEntityId, int waveIndex)
        implements CustomPacketPayload {

    public static final Type<ExplosionFXPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "explosion_fx"));

    public static final StreamCodec<ByteBuf, ExplosionFXPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> write(buf, p),
            buf -> read(buf)
    );

    /**
     * The layout is six doubles (48 bytes), a float radius (4), an int style id (4) and one byte
     * for waveIndex, 57 bytes in all.
     */
    private static void write(ByteBuf buf, ExplosionFXPayload p) {
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeDouble(p.nx);
        buf.writeDouble(p.ny);
        buf.writeDouble(p.nz);
        buf.writeFloat(p.radius);
        buf.writeInt(p.styleEntityId);
        // Only the low 8 bits of waveIndex are sent. readByte sign-extends them, so 0 to 127
        // arrive unchanged, while 130 would be written as 0x82 and read back as -126.
        buf.writeByte(p.waveIndex);
    }

    /**
     * Reads happen in exactly the order of write, with left-to-right argument evaluation keeping
     * the fields aligned.
     */
    private static ExplosionFXPayload read(ByteBuf buf) {
        return new ExplosionFXPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readInt(), buf.readByte());
    }

    /**
     * The effect call is queued with enqueueWork so that it runs on the main thread.
     */
    public static void handle(ExplosionFXPayload p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientNetworkHandler.handleExplosionFX(p));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
