// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.commands;

/** What argument types may look up while the command tree is built; the stand-in's needs none. */
public class CommandBuildContext {
    public CommandBuildContext() {
    }
}
