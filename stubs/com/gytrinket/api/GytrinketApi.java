// Stand-in for the Gytrinket API (another mod), written from the mod's calls.
package com.gytrinket.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Each player's light-point level; the host or a test sets it. */
public final class GytrinketApi {
    private static final Map<UUID, Integer> LEVELS = new ConcurrentHashMap<>();

    private GytrinketApi() {}

    public static int getLightPointLevel(UUID playerId) { return LEVELS.getOrDefault(playerId, 0); }

    public static void setLightPointLevel(UUID playerId, int level) { LEVELS.put(playerId, level); }
}
