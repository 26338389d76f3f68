// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
