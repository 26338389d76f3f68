// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, SAVED_DATA_COMMAND_STORAGE }
