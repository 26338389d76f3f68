// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.core.particles;

/** What a particle is spawned with: its type and any parameters. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
