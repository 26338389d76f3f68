// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    private final String name;
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(EntityType.PLAYER, level);
        this.server = server;
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }

    /** Everything the player was told (chat, command feedback and action-bar messages), in order. */
    public List<Component> receivedMessages() { return Collections.unmodifiableList(messages); }

    /**
     * Messages are only recorded here, while the game sends them to the client.
     */
    @Override public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    @Override public void sendSystemMessage(Component message) { messages.add(message); }

    /** A player moves itself to the other level and PlayerChangedDimensionEvent follows. */
    @Override
    public Entity changeDimension(DimensionTransition transition) {
        ResourceKey<Level> from = level().dimension();
        if (super.changeDimension(transition) == null) return null;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level().dimension()));
        return this;
    }

    /** Back to life in the overworld after death, as the respawn screen's button does. */
    public void respawn() {
        // Reuses this same player object at the fixed spot below, while the game builds a new
        // ServerPlayer at the bed or world spawn.
        ServerLevel spawn = server.overworld();
        if (level() != spawn) {
            remove(RemovalReason.CHANGED_DIMENSION);
            unsetRemoved();
            setLevel(spawn);
        }
        dead = false;
        invulnerableTime = 0;
        setHealth(getMaxHealth());
        moveTo(0.5, 0, 0.5, 0, 0);
        if (spawn.getEntity(getId()) == null) spawn.addFreshEntity(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
