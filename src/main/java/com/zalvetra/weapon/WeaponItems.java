/*
 * Decides whether a stack is a weapon by its item's class: swords, axes, tridents and maces,
 * including any item that extends one of those classes.
 */
package com.zalvetra.weapon;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * 可被召唤/炼化的武器：剑、斧、三叉戟、重锤。
 */
public final class WeaponItems {
    private WeaponItems() {}

    public static boolean isWeapon(ItemStack stack) {
        return stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem
                || stack.getItem() instanceof TridentItem || stack.getItem() instanceof MaceItem;
    }
}
