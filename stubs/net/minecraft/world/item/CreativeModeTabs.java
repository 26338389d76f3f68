// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> INGREDIENTS =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("ingredients"));
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(INGREDIENTS);

    private CreativeModeTabs() {}

    /** Stand-in: the vanilla entries a tab holds before mods add theirs. */
    public static List<ItemStack> vanillaEntries(ResourceKey<CreativeModeTab> tab) {
        return tab == INGREDIENTS ? List.of(new ItemStack(Items.BONE)) : List.of();
    }
}
