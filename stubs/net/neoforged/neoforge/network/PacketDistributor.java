// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.network;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Client to server: each payload is encoded, decoded and handed to the server handler with the local player's server player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload);
        for (CustomPacketPayload p : payloads) send(p);
    }

    private static void send(CustomPacketPayload payload) {
        LocalPlayer local = StandInPayloads.localPlayer();
        if (local == null) throw new IllegalStateException("No client connection to send " + payload.type().id());
        StandInPayloads.recordSentToServer(payload);
        CustomPacketPayload copy = StandInPayloads.roundTrip(payload, StandInPayloads.Direction.TO_SERVER);
        StandInPayloads.handle(copy, StandInPayloads.Direction.TO_SERVER, local.serverPlayer());
    }
}
