/*
 * Lets a client ask the server to flip the kill-attribution setting for the player who sent it.
 * The payload has no fields, so one shared instance stands for every message. On receipt, handle
 * queues KillAttributionHandler.toggle for the sender on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.core.damage.KillAttributionHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S: toggles kill attribution on the server for the sending player.
 */
public record ToggleKillAttributionPayload() implements CustomPacketPayload {
    /**
     * Because the record has no components, every instance is equal, and decoding can hand back
     * this one object.
     */
    public static final ToggleKillAttributionPayload INSTANCE = new ToggleKillAttributionPayload();
    public static final Type<ToggleKillAttributionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "toggle_kill_attribution"));
    /**
     * The unit codec writes no bytes and always decodes to INSTANCE.
     */
    public static final StreamCodec<ByteBuf, ToggleKillAttributionPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    public static void handle(ToggleKillAttributionPayload p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The toggle runs only when the sender resolves to a ServerPlayer; otherwise nothing
            // happens.
            if (ctx.player() instanceof ServerPlayer sp) {
                KillAttributionHandler.toggle(sp);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
