// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false, new Contents());
        this.server = server;
        this.dataStorage = dataStorage;
    }

    /** The client's view of this level shares its contents. */
    public Contents contents() { return contents; }

    @Override public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public Entity getEntity(UUID id) {
        for (Entity e : entitySnapshot()) if (e.getUUID().equals(id)) return e;
        return null;
    }

    public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entitySnapshot()) {
            T t = test.tryCast(e);
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }

    /** The client's view drops the entity too and posts its own leave event, after the server's. */
    @Override
    public boolean removeEntity(Entity entity) {
        if (!super.removeEntity(entity)) return false;
        ClientLevel view = Minecraft.getInstance().level;
        if (view != null && view.dimension() == dimension()) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, view));
        return true;
    }

    @Override
    public List<ServerPlayer> players() {
        return entitySnapshot().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** One game tick: game time, tickets, players (PlayerTickEvent), then the other entities (EntityTickEvent). */
    public void tick() {
        // No weather, block ticks or mob spawning run here; only time, tickets and entities
        // advance.
        advanceTime();
        chunkSource.tick();
        for (Entity e : entitySnapshot()) {
            if (e.isRemoved() || e.level() != this) continue;
            if (e instanceof Player) {
                e.tick();
                continue;
            }
            if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) continue;
            e.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
    }
}
