/*
 * Lets a client ask the server to run the weapon action for the player who sent it. The empty
 * payload is shared as INSTANCE and costs no bytes on the wire. Then handle queues
 * WeaponMasterManager.trigger for the sender on the main thread.
 */
package com.zalvetra.network.packet;

import com.zalvetra.weapon.WeaponMasterManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S: asks the server to trigger the Weapon Master action for the sending player.
 */
public record TriggerWeaponPayload() implements CustomPacketPayload {
    public static final TriggerWeaponPayload INSTANCE = new TriggerWeaponPayload();
    public static final Type<TriggerWeaponPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("zalvetra", "trigger_weapon"));
    /**
     * Encoding writes nothing, and decoding returns the shared INSTANCE, since the request carries
     * no data.
     */
    public static final StreamCodec<ByteBuf, TriggerWeaponPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    public static void handle(TriggerWeaponPayload p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Only a sender that resolves to a ServerPlayer triggers the action; for any other
            // sender the work does nothing.
            if (ctx.player() instanceof ServerPlayer sp) {
                WeaponMasterManager.trigger(sp);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
