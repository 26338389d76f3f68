/*
 * Sends client code a trail update for one entity: its id, a style-source entity id, a mode, a
 * double-precision position and a float direction. The mode picks between MODE_START and
 * MODE_DETACH. Custom write and read methods set a fixed 45-byte layout, and handle queues
 * ClientNetworkHandler.handleTrail on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.client.network.ClientNetworkHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Cosmetic trail start/detach update sent to clients. */
public record TrailPayload(int entityId, int styleEntityId, int mode,
                            double x, double y, double z, float dx, float dy, float dz)
        implements CustomPacketPayload {

    /**
     * Mode travels as one signed byte, so mode values must stay between -128 and 127 to
     * round-trip; 0 and 1 fit.
     */
    public static final int MODE_START = 0;
    public static final int MODE_DETACH = 1;

    public static final Type<TrailPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "trail"));

    public static final StreamCodec<ByteBuf, TrailPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> write(buf, p),
            buf -> read(buf)
    );

    /**
     * The layout is two 4-byte ints, one mode byte, three 8-byte doubles and three 4-byte floats:
     * 8 + 1 + 24 + 12 = 45 bytes.
     */
    private static void write(ByteBuf buf, TrailPayload p) {
        buf.writeInt(p.entityId);
        buf.writeInt(p.styleEntityId);
        buf.writeByte(p.mode);
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeFloat(p.dx);
        buf.writeFloat(p.dy);
        buf.writeFloat(p.dz);
    }

    /**
     * The argument order must match write exactly, because a swapped read would shift every later
     * field. For example, reading a double before the mode byte would misalign the rest.
     */
    private static TrailPayload read(ByteBuf buf) {
        return new TrailPayload(buf.readInt(), buf.readInt(), buf.readByte(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    /**
     * The trail change is deferred to the main thread with enqueueWork.
     */
    public static void handle(TrailPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientNetworkHandler.handleTrail(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
