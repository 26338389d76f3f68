/*
 * Keeps a single-count copy of one piece of equipment inside the bone through the SOLIDIFIED_ITEM
 * data component, and shows it on hover. The three static helpers are the only code in this class
 * that reads or writes that component, and isFoil and appendHoverText both decide from it. The
 * tooltip lists the stored item's name and enchantments first, then the stage lines built from
 * Config values, then a hint when nothing is stored.
 */
package com.zalvetra.item;

import com.zalvetra.Config;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * 万象骨：可炼化一件装备，提示中显示炼化装备的附魔与各阶段加成。
 */
public class AlloyBoneItem extends Item {
    public AlloyBoneItem(Properties props) { super(props); }

    /** 是否已炼化装备（通过SOLIDIFIED_ITEM数据组件判断） */
    public static boolean hasSolidifiedItem(ItemStack stack) {
        ItemContainerContents data = stack.get(ModDataComponents.SOLIDIFIED_ITEM.get());
        // Returns false both when the component is absent and when it holds only an empty stack.
        return data != null && !data.copyOne().isEmpty();
    }

    /** 获取已炼化装备（通过SOLIDIFIED_ITEM数据组件） */
    public static ItemStack getSolidifiedItem(ItemStack stack) {
        ItemContainerContents data = stack.get(ModDataComponents.SOLIDIFIED_ITEM.get());
        // Returns EMPTY rather than null, so callers can simply test isEmpty. copyOne hands back a
        // copy, so edits to the result do not change the stored item.
        if (data == null) return ItemStack.EMPTY;
        return data.copyOne();
    }

    /** 设置已炼化装备（写入SOLIDIFIED_ITEM数据组件） */
    public static void setSolidifiedItem(ItemStack stack, ItemStack weapon) {
        // An empty weapon removes the component instead of storing an empty container, which keeps
        // hasSolidifiedItem false.
        if (weapon.isEmpty()) {
            stack.remove(ModDataComponents.SOLIDIFIED_ITEM.get());
        } else {
            // Stores one item only, so a weapon stack of count 3 is saved with count 1. Later
            // changes to weapon leave the stored copy alone.
            stack.set(ModDataComponents.SOLIDIFIED_ITEM.get(),
                    ItemContainerContents.fromItems(List.of(weapon.copyWithCount(1))));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return hasSolidifiedItem(stack) || super.isFoil(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tips, TooltipFlag flag) {
        ItemStack solidified = getSolidifiedItem(stack);
        if (!solidified.isEmpty()) {
            tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.solidified",
                    solidified.getHoverName().copy().withStyle(ChatFormatting.YELLOW)).withStyle(ChatFormatting.AQUA));

            // 显示附魔
            ItemEnchantments enchantments = solidified.get(DataComponents.ENCHANTMENTS);
            if (enchantments != null && !enchantments.isEmpty()) {
                for (Object2IntMap.Entry<Holder<Enchantment>> e : enchantments.entrySet()) {
                    Holder<Enchantment> ench = e.getKey();
                    int lvl = e.getIntValue();
                    tips.add(Component.literal("  ").append(Enchantment.getFullname(ench, lvl))
                            .withStyle(ChatFormatting.LIGHT_PURPLE));
                }
            }

            tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.solidified_desc")
                    .withStyle(ChatFormatting.GOLD));
        }

        // 显示各阶段加成描述
        int reducePct = Math.round(Config.alloyBoneReduction() * 100);
        int inheritPct = Math.round(Config.alloyBoneDamageInherit() * 100);
        tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.1").withStyle(ChatFormatting.GRAY));
        tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.2", reducePct).withStyle(ChatFormatting.GRAY));
        tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.3", inheritPct).withStyle(ChatFormatting.GRAY));

        // The infuse hint appears only while no equipment is stored.
        if (solidified.isEmpty()) {
            tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.infuse_hint").withStyle(ChatFormatting.AQUA));
        }

        tips.add(Component.translatable("item.zalvetra.alloy_bone.tooltip.use").withStyle(ChatFormatting.DARK_GRAY));
    }
}
