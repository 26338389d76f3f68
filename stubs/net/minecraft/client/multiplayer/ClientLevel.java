// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's view of a level: single player, so it sees the server level's own entities, blocks and time. */
public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.dimension(), true, serverLevel.contents());
        this.serverLevel = serverLevel;
    }

    @Override public MinecraftServer getServer() { return null; }
    @Override public net.minecraft.core.RegistryAccess registryAccess() { return serverLevel.registryAccess(); }
    @Override public List<? extends Player> players() { return serverLevel.players(); }

    public Iterable<Entity> entitiesForRendering() { return entitySnapshot(); }
}
