// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
