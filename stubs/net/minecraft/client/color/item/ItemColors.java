// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemColors {
    private final Map<Item, Integer> layer0 = new HashMap<>();

    /** The item's tint for the layer, or -1 (none) unless one was registered. */
    public int getColor(ItemStack stack, int tintIndex) {
        Integer color = tintIndex == 0 ? layer0.get(stack.getItem()) : null;
        return color == null ? -1 : color;
    }

    /** Stand-in: gives the item a layer-0 tint (ARGB). */
    public void register(Item item, int argb) { layer0.put(item, argb); }
}
