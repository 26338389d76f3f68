// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
