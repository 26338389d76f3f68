package com.zalvetra.recipe;

import com.zalvetra.item.AlloyBoneItem;
import com.zalvetra.item.ModItems;
import com.zalvetra.weapon.WeaponItems;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * 铸源接魂：一块未炼化的万象骨 + 一件武器（剑、斧、三叉戟、重锤），合成出炼化了该武器的万象骨。
 */
public class AlloyBoneInfusionRecipe extends CustomRecipe {
    public AlloyBoneInfusionRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return findParts(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack[] parts = findParts(input);
        if (parts == null) return ItemStack.EMPTY;
        // The result is a single bone keeping the bone's own components; setSolidifiedItem stores
        // one copy of the weapon, whatever its count.
        ItemStack result = parts[0].copyWithCount(1);
        AlloyBoneItem.setSolidifiedItem(result, parts[1]);
        return result;
    }

    /**
     * Returns {bone, weapon} when the grid holds exactly one alloy bone without a solidified item,
     * exactly one weapon and nothing else; otherwise null. A bone that already holds an item
     * counts as "something else", so it never matches.
     */
    private static ItemStack[] findParts(CraftingInput input) {
        ItemStack bone = ItemStack.EMPTY;
        ItemStack weapon = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.is(ModItems.ALLOY_BONE.get()) && !AlloyBoneItem.hasSolidifiedItem(stack)) {
                if (!bone.isEmpty()) return null;
                bone = stack;
            } else if (WeaponItems.isWeapon(stack)) {
                if (!weapon.isEmpty()) return null;
                weapon = stack;
            } else {
                return null;
            }
        }
        return bone.isEmpty() || weapon.isEmpty() ? null : new ItemStack[] {bone, weapon};
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.ALLOY_BONE_INFUSION.get();
    }
}
