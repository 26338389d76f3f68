// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
