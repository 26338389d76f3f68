// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Posted on the mod bus for each creative tab with the tab's entries so far
 * (CreativeModeTabs.vanillaEntries gives the stand-in's vanilla ones); mods add theirs.
 */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();
    private final List<CreativeModeTab.TabVisibility> visibilities = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this.tabKey = tabKey;
        for (ItemStack stack : entries) {
            this.entries.add(stack);
            this.visibilities.add(CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    /** Adds the stack at the end. */
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        entries.add(stack);
        visibilities.add(visibility);
    }

    public void accept(ItemStack stack) { accept(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS); }

    /** Puts the stack right after the entry with the same item and components as existing; throws if there is none. */
    public void insertAfter(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        int index = indexOf(existing);
        if (index < 0) throw new IllegalArgumentException("Itemstack " + existing + " does not exist in tab " + tabKey.location());
        entries.add(index + 1, stack);
        visibilities.add(index + 1, visibility);
    }

    /** Puts the stack right before the entry matching existing; throws if there is none. */
    public void insertBefore(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        int index = indexOf(existing);
        if (index < 0) throw new IllegalArgumentException("Itemstack " + existing + " does not exist in tab " + tabKey.location());
        entries.add(index, stack);
        visibilities.add(index, visibility);
    }

    private int indexOf(ItemStack existing) {
        for (int i = 0; i < entries.size(); i++) if (ItemStack.isSameItemSameComponents(entries.get(i), existing)) return i;
        return -1;
    }

    /** Every entry in order. */
    public List<ItemStack> getEntries() { return List.copyOf(entries); }

    /** The entries shown in the tab itself. */
    public List<ItemStack> getParentEntries() { return filter(CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY); }

    /** The entries shown in the search tab. */
    public List<ItemStack> getSearchEntries() { return filter(CreativeModeTab.TabVisibility.PARENT_TAB_ONLY); }

    private List<ItemStack> filter(CreativeModeTab.TabVisibility excluded) {
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) if (visibilities.get(i) != excluded) out.add(entries.get(i));
        return out;
    }
}
