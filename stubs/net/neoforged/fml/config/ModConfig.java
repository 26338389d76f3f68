// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { COMMON }
}
