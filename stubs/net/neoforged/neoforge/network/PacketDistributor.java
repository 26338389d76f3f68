// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    /** To the server handler, with the local player's server player. */
    public static void sendToServer(CustomPacketPayload payload) {
        StandInPayloads.send(payload, Minecraft.getInstance().player.serverPlayer());
    }
}
