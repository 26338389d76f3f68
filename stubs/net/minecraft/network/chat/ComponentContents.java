// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.chat;

/** The own text of a component (without siblings). */
public interface ComponentContents {
    /** The text in the current language. */
    String resolve();
}
