// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.network;

import java.util.LinkedHashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The registered payload types, and the carrying of a payload's bytes to the other side's handler. */
public final class StandInPayloads {
    private record Registration(StreamCodec<ByteBuf, CustomPacketPayload> codec, IPayloadHandler<CustomPacketPayload> handler) {}

    private static final Map<ResourceLocation, Registration> REGISTERED = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super ByteBuf, ?> codec, IPayloadHandler<?> handler) {
        REGISTERED.put(type.id(), new Registration((StreamCodec<ByteBuf, CustomPacketPayload>) codec, (IPayloadHandler<CustomPacketPayload>) handler));
    }

    /** The registrations by payload id, in registration order. */
    public static Map<ResourceLocation, ?> registered() {
        return REGISTERED;
    }

    /** Encodes the payload with its registered codec and decodes a copy, which goes to the handler when there is a receiver. */
    public static void send(CustomPacketPayload payload, Player receiver) {
        Registration registration = REGISTERED.get(payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        registration.codec().encode(buf, payload);
        CustomPacketPayload copy = registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException(payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        if (receiver != null) registration.handler().handle(copy, () -> receiver);
    }
}
