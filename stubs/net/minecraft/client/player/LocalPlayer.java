// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The client's local player: a view of the single-player server player. */
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;
    private final ClientLevel clientLevel;

    public LocalPlayer(ServerPlayer serverPlayer, ClientLevel clientLevel) {
        super(EntityType.PLAYER, clientLevel);
        this.serverPlayer = serverPlayer;
        this.clientLevel = clientLevel;
    }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    @Override public Level level() { return clientLevel; }
    /**
     * The game's client entity keeps its own synced copy, but here every getter and both message
     * methods go straight to the server player.
     */
    @Override public UUID getUUID() { return serverPlayer.getUUID(); }
    @Override public int getId() { return serverPlayer.getId(); }
    @Override public double getX() { return serverPlayer.getX(); }
    @Override public double getY() { return serverPlayer.getY(); }
    @Override public double getZ() { return serverPlayer.getZ(); }
    @Override public float getYRot() { return serverPlayer.getYRot(); }
    @Override public float getXRot() { return serverPlayer.getXRot(); }
    @Override public ItemStack getMainHandItem() { return serverPlayer.getMainHandItem(); }
    @Override public boolean isShiftKeyDown() { return serverPlayer.isShiftKeyDown(); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { serverPlayer.displayClientMessage(message, actionBar); }
    @Override public void sendSystemMessage(Component message) { serverPlayer.sendSystemMessage(message); }
}
