// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public class ItemColors {
    public int getColor(ItemStack stack, int tintIndex) { return -1; }
}
