// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = key("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");
    public static final List<ResourceKey<CreativeModeTab>> ALL =
            List.of(BUILDING_BLOCKS, NATURAL_BLOCKS, TOOLS_AND_UTILITIES, COMBAT, FOOD_AND_DRINKS, INGREDIENTS);

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
    }

    /** Stand-in: the vanilla stand-in items a tab holds before mods add theirs (new stacks each call). */
    public static List<ItemStack> vanillaEntries(ResourceKey<CreativeModeTab> tab) {
        List<Item> items;
        if (tab == INGREDIENTS) items = List.of(Items.STICK, Items.BONE, Items.FEATHER, Items.BREEZE_ROD, Items.HEART_OF_THE_SEA);
        else if (tab == COMBAT) items = List.of(Items.WOODEN_SWORD, Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.NETHERITE_SWORD,
                Items.IRON_AXE, Items.DIAMOND_AXE, Items.TRIDENT, Items.MACE, Items.WIND_CHARGE);
        else if (tab == FOOD_AND_DRINKS) items = List.of(Items.BEEF, Items.PORKCHOP, Items.CHICKEN, Items.MUTTON, Items.RABBIT, Items.ROTTEN_FLESH);
        else if (tab == NATURAL_BLOCKS) items = List.of(Items.DIRT);
        else if (tab == TOOLS_AND_UTILITIES) items = List.of(Items.WATER_BUCKET);
        else items = List.of();
        return items.stream().map(ItemStack::new).toList();
    }
}
