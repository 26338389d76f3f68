// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block DIRT = new Block();

    private Blocks() {}
}
