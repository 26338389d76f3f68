/*
 * Registers the two single-stack EPIC bones and applies them when the owner uses one on their own
 * tamed wolf. The work happens only on the server, and the event is cancelled with SUCCESS and one
 * bone consumed only after every check passes. Any early return leaves the interaction uncancelled
 * and the bone in hand. A revival bone is given once per wolf. An alloy bone raises the stage, but
 * at stage 3 and above it is accepted only if it carries stored equipment.
 */
package com.zalvetra.item;

import com.zalvetra.core.AssaultManager;
import com.zalvetra.core.ZalvetraManager;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("zalvetra");

    /** 万象骨：不可堆叠，稀有度 EPIC */
    public static final DeferredItem<AlloyBoneItem> ALLOY_BONE =
            ITEMS.register("alloy_bone", () -> new AlloyBoneItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    public static final DeferredItem<RevivalBoneItem> REVIVAL_BONE =
            ITEMS.register("revival_bone", () -> new RevivalBoneItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        ItemStack held = event.getItemStack();
        boolean isRevival = held.is(REVIVAL_BONE.get());
        if (!held.is(ALLOY_BONE.get()) && !isRevival) return;
        // Client-side calls stop here, so ZalvetraManager state is changed only by the server.
        if (event.getLevel().isClientSide()) return;
        if (!(event.getTarget() instanceof Wolf wolf) || !wolf.isTame()) return;

        if (AssaultManager.isCloneWolf(wolf)) return;
        if (!wolf.isOwnedBy(event.getEntity())) return;

        // ─── 复刻骨：已有不可再给 ───
        if (isRevival) {
            if (ZalvetraManager.hasRevivalBone(wolf)) return;
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            ZalvetraManager.applyRevivalBone(wolf);
            held.consume(1, event.getEntity());
            wolf.playSound(SoundEvents.TOTEM_USE, 1.0F, 1.0F);
            return;
        }

        // ─── 万象骨 ───
        ItemStack solidified = AlloyBoneItem.getSolidifiedItem(held);
        boolean hasSolidified = !solidified.isEmpty();
        // The stage is read before applying the bone, so the message can tell a stage increase
        // from a replacement of the stored item.
        int currentStage = ZalvetraManager.alloyBoneStage(wolf);

        // 已有三阶且本次不带炼化物 → 不可再给
        if (!hasSolidified && currentStage >= 3) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // The stored stack is passed on even when it is empty, and the returned value is shown as
        // the new stage.
        int newStage = ZalvetraManager.applyAlloyBone(wolf, solidified);
        held.consume(1, event.getEntity());
        wolf.playSound(SoundEvents.SMITHING_TABLE_USE, 1.0F, 1.0F);

        if (hasSolidified) {
            Component itemName = solidified.getHoverName();
            if (currentStage < 3) {
                event.getEntity().displayClientMessage(
                        Component.translatable("message.zalvetra.alloy_bone_stage_solidified", newStage, itemName),
                        true);
            } else {
                event.getEntity().displayClientMessage(
                        Component.translatable("message.zalvetra.alloy_bone_solidified_updated", itemName), true);
            }
        } else {
            event.getEntity().displayClientMessage(
                    Component.translatable("message.zalvetra.alloy_bone_stage", newStage), true);
        }
    }
}
