// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.level.block;

/** Only what BlockItem needs: a block object. */
public class Block {
    public Block() {}
}
