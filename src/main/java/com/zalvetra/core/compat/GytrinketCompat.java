/*
 * Reports a player's light point level from the Gytrinket mod, returning 0 without touching its
 * API when that mod is not loaded.
 */
package com.zalvetra.core.compat;

import com.gytrinket.api.GytrinketApi;

import java.util.UUID;

import net.neoforged.fml.ModList;

/**
 * Gytrinket 兼容：读取玩家的光点等级；未安装 Gytrinket 时为 0。
 */
public final class GytrinketCompat {
    private GytrinketCompat() {}

    public static int getLightPointLevel(UUID playerId) {
        if (!ModList.get().isLoaded("gytrinket")) return 0;
        return GytrinketApi.getLightPointLevel(playerId);
    }
}
