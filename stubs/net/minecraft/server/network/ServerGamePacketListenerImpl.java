// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.StandInPayloads;

/** A player's connection. Payloads reach the client handlers only when this is the local player's connection. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Records the payload, encodes it and decodes a copy; the copy goes to the client handler if this player is the client's. */
    public void send(CustomPacketPayload payload) {
        sent.add(payload);
        CustomPacketPayload copy = StandInPayloads.roundTrip(payload, StandInPayloads.Direction.TO_CLIENT);
        LocalPlayer local = StandInPayloads.localPlayer();
        if (local != null && local.serverPlayer() == player) {
            StandInPayloads.handle(copy, StandInPayloads.Direction.TO_CLIENT, local);
        }
    }

    /** Vanilla packets are only recorded. */
    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    /** Everything sent on this connection (payloads and packets), in order. */
    public List<Object> sent() {
        return List.copyOf(sent);
    }
}
