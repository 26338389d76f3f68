// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    String resolve();
}
