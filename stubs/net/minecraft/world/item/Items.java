// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only these items, unlike Minecraft, which registers every vanilla item here; the tools
 * and weapons get only a stack size of one, with no tier, durability or attributes, and the dirt
 * item is tied to no block.
 */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item FEATHER = register("feather", new Item(new Item.Properties()));
    public static final Item BEEF = register("beef", new Item(new Item.Properties()));
    public static final Item PORKCHOP = register("porkchop", new Item(new Item.Properties()));
    public static final Item CHICKEN = register("chicken", new Item(new Item.Properties()));
    public static final Item MUTTON = register("mutton", new Item(new Item.Properties()));
    public static final Item RABBIT = register("rabbit", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(new Item.Properties().stacksTo(1)));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().stacksTo(1)));
    public static final Item TRIDENT = register("trident", new TridentItem(new Item.Properties().stacksTo(1)));
    public static final Item MACE = register("mace", new MaceItem(new Item.Properties().stacksTo(1)));
    public static final Item WIND_CHARGE = register("wind_charge", new Item(new Item.Properties()));
    public static final Item BREEZE_ROD = register("breeze_rod", new Item(new Item.Properties()));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
