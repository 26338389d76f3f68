// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item;

/** A creative inventory tab; the stand-in only names tabs by key (CreativeModeTabs). */
public class CreativeModeTab {
    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }
}
