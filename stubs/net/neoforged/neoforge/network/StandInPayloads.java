// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The registered payload types, and the carrying of a payload's bytes to the other side's handler. */
public final class StandInPayloads {
    public enum Direction { TO_CLIENT, TO_SERVER }

    public record Registration(CustomPacketPayload.Type<?> type, StreamCodec<? super ByteBuf, ?> codec,
                               IPayloadHandler<?> handler, Direction direction, String version) {
    }

    private static final Map<ResourceLocation, Registration> REGISTERED = new LinkedHashMap<>();
    private static final List<CustomPacketPayload> SENT_TO_SERVER = new ArrayList<>();

    private StandInPayloads() {
    }

    public static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler, Direction direction, String version) {
        if (REGISTERED.containsKey(type.id())) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        REGISTERED.put(type.id(), new Registration(type, codec, handler, direction, version));
    }

    /** The registrations by payload id, in registration order. */
    public static synchronized Map<ResourceLocation, Registration> registered() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(REGISTERED));
    }

    /** Payloads sent with PacketDistributor.sendToServer, in order. */
    public static synchronized List<CustomPacketPayload> sentToServer() {
        return List.copyOf(SENT_TO_SERVER);
    }

    public static synchronized void reset() {
        REGISTERED.clear();
        SENT_TO_SERVER.clear();
    }

    /** Encodes the payload with its registered codec, decodes a copy of the bytes and returns it. */
    @SuppressWarnings("unchecked")
    public static CustomPacketPayload roundTrip(CustomPacketPayload payload, Direction direction) {
        Registration reg = registration(payload, direction);
        StreamCodec<ByteBuf, CustomPacketPayload> codec = (StreamCodec<ByteBuf, CustomPacketPayload>) reg.codec();
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        ByteBuf copy = buf.copy();
        CustomPacketPayload decoded = codec.decode(copy);
        if (copy.isReadable()) {
            throw new IllegalStateException("Payload " + reg.type().id() + " left " + copy.readableBytes()
                    + " bytes unread after decoding");
        }
        return decoded;
    }

    /** Hands an already decoded payload to the handler registered for its direction. */
    @SuppressWarnings("unchecked")
    public static void handle(CustomPacketPayload payload, Direction direction, Player receiver) {
        IPayloadHandler<CustomPacketPayload> handler =
                (IPayloadHandler<CustomPacketPayload>) registration(payload, direction).handler();
        handler.handle(payload, new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    static synchronized void recordSentToServer(CustomPacketPayload payload) {
        SENT_TO_SERVER.add(payload);
    }

    /** The client's local player, or null when no client (or no player) is there. */
    public static LocalPlayer localPlayer() {
        Minecraft mc = Minecraft.getInstance();
        return mc == null ? null : mc.player;
    }

    private static synchronized Registration registration(CustomPacketPayload payload, Direction direction) {
        ResourceLocation id = payload.type().id();
        Registration reg = REGISTERED.get(id);
        if (reg == null) throw new IllegalStateException("Payload " + id + " is not registered");
        if (reg.direction() != direction) {
            throw new IllegalStateException("Payload " + id + " is registered " + reg.direction() + ", not " + direction);
        }
        return reg;
    }
}
