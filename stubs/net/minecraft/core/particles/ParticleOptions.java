// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
