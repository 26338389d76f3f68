// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.level.entity;

/** Gives the object as a T, or null when it is not one. */
public interface EntityTypeTest<B, T extends B> {
    T tryCast(B object);
}
