// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(Properties properties) {
        super(properties);
    }
}
