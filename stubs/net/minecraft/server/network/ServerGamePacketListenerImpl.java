// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.StandInPayloads;

/** A player's connection. Payloads reach the client handlers only when this is the local player's connection. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(CustomPacketPayload payload) {
        sent.add(payload);
        LocalPlayer local = Minecraft.getInstance().player;
        StandInPayloads.send(payload, local != null && local.serverPlayer() == player ? local : null);
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    /** Stand-in: everything sent on this connection (payloads and packets), in order. */
    public List<Object> sent() {
        return sent;
    }
}
