// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.bus.api;

/** Listeners run in declaration order: HIGHEST first. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
