// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.protocol;

/** Marker for vanilla packets; the stand-in only records them. */
public interface Packet<T> {
}
