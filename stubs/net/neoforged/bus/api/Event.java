// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
