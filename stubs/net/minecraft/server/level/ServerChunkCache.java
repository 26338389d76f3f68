// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/** Chunks are loaded within the view distance of a player of the level, or by a region ticket until it expires. */
public class ServerChunkCache {
    /**
     * Fixed here, while the game's view distance comes from the server settings.
     */
    public static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;
    private final Map<ChunkPos, Long> ticketed = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();

    ServerChunkCache(ServerLevel level) { this.level = level; }

    public LevelChunk getChunkNow(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        return isLoaded(pos) ? chunks.computeIfAbsent(pos, LevelChunk::new) : null;
    }

    private boolean isLoaded(ChunkPos pos) {
        if (ticketed.containsKey(pos)) return true;
        for (ServerPlayer p : level.players()) {
            ChunkPos c = p.chunkPosition();
            if (Math.abs(c.x - pos.x) <= VIEW_DISTANCE && Math.abs(c.z - pos.z) <= VIEW_DISTANCE) return true;
        }
        return false;
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        long until = type.timeout() > 0 ? level.getGameTime() + type.timeout() : Long.MAX_VALUE;
        for (int dx = -distance; dx <= distance; dx++)
            for (int dz = -distance; dz <= distance; dz++)
                ticketed.merge(new ChunkPos(pos.x + dx, pos.z + dz), until, Math::max);
    }

    void tick() {
        ticketed.values().removeIf(until -> until <= level.getGameTime());
        chunks.keySet().removeIf(pos -> !isLoaded(pos));
    }
}
