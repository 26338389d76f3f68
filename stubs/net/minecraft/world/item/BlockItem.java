// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item;

public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }
}
