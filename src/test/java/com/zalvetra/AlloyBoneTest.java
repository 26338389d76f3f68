/*
 * Tests of the alloy bone on a HostTest server with a logged-in player: feeding bones to tame
 * wolves in stages, wolves copying the owner's main hand and attack, tooltip and glint, and the
 * infusion recipe. Helpers build plain and infused bones, feed a bone from the off hand, and craft
 * on a 3 by 3 grid padded with empty slots.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvetra.item.AlloyBoneItem;
import com.zalvetra.item.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class AlloyBoneTest extends HostTest {
    private static ItemStack bone() { return new ItemStack(ModItems.ALLOY_BONE.get()); }

    /**
     * The infused bone holds a new single weapon stack.
     */
    private static ItemStack infused(Item weapon) {
        ItemStack bone = bone();
        AlloyBoneItem.setSolidifiedItem(bone, new ItemStack(weapon));
        return bone;
    }

    /** The bone is used from the off hand, so the main hand keeps what the owner holds. */
    private ItemStack feedBone(Wolf wolf, ItemStack bone) {
        host.player.setItemInHand(InteractionHand.OFF_HAND, bone);
        host.player.interactOn(wolf, InteractionHand.OFF_HAND);
        // Returns the same stack, so callers can see how many were used up.
        return bone;
    }

    @Test
    void stagesCopyTheHandReduceDamageAndInheritAttack() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        Wolf wolf = tameWolf(3, 0);
        feedBone(wolf, bone());
        // The first plain bone reaches stage 1 and the wolf takes the owner's main-hand item.
        assertEquals("Alloy bone stage 1", lastMessage());
        assertTrue(wolf.getMainHandItem().is(Items.IRON_SWORD));
        feedBone(wolf, bone());
        feedBone(wolf, bone());
        assertEquals("Alloy bone stage 3", lastMessage());
        // At stage 3, with the iron sword in the owner's hand, the wolf's attack is 4.25.
        assertEquals(4.25, wolf.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-6);
        // Past stage 3 a plain bone is refused and stays in the hand with count 1.
        assertEquals(1, feedBone(wolf, bone()).getCount(), "no plain bone past stage 3");
        // An infused bone is still used up and swaps the item the wolf holds.
        assertEquals(0, feedBone(wolf, infused(Items.IRON_AXE)).getCount());
        assertEquals("Infused item changed to item.minecraft.iron_axe", lastMessage());
        assertTrue(wolf.getMainHandItem().is(Items.IRON_AXE));

        ServerPlayer stranger = host.server.login("Stranger", 5, 0, 5);
        Wolf other = tameWolf(4, 0);
        other.setOwnerUUID(stranger.getUUID());
        // A wolf owned by another player refuses the bone.
        assertEquals(1, feedBone(other, bone()).getCount(), "someone else's wolf");
    }

    @Test
    void wolvesMirrorTheOwnersHandAndAttackUnlessAnItemIsFixed() {
        Wolf copying = tameWolf(3, 0);
        Wolf fixed = tameWolf(-3, 0);
        // Three plain bones put copying at stage 3; fixed only gets an infused trident.
        for (int i = 0; i < 3; i++) feedBone(copying, bone());
        feedBone(fixed, infused(Items.TRIDENT));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        // With the player's base attack of 1, the +4 modifier brings it to 5.
        host.player.getAttribute(Attributes.ATTACK_DAMAGE).addTransientModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "sword"), 4.0, AttributeModifier.Operation.ADD_VALUE));
        // The wolves pick up the new hand and attack over later ticks, so a few ticks pass before
        // checking.
        host.tick(5);
        assertTrue(copying.getMainHandItem().is(Items.DIAMOND_SWORD));
        // 4 plus a quarter of the owner's 5 attack gives 5.25.
        assertEquals(4.0 + 5.0 * 0.25, copying.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-6);
        // An infused item stays in the wolf's mouth instead of the owner's sword.
        assertTrue(fixed.getMainHandItem().is(Items.TRIDENT));
    }

    @Test
    void tooltipAndGlintShowTheInfusedItem() {
        Item.TooltipContext context = Item.TooltipContext.of(host.server.registryAccess());
        ItemStack empty = bone();
        List<String> lines = empty.getTooltipLines(context, host.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        // An empty bone shows the infusion hint and the stage lines, and has no glint.
        assertTrue(lines.contains("Craft with a weapon to infuse it"));
        assertTrue(lines.contains("Stage 2: 20% less damage taken"));
        assertFalse(empty.hasFoil());

        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // Sharpness III, looked up from the server's enchantment registry.
        sword.enchant(host.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.SHARPNESS), 3);
        ItemStack bone = bone();
        AlloyBoneItem.setSolidifiedItem(bone, sword);
        lines = bone.getTooltipLines(context, host.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        // Vanilla names show up as raw translation keys here.
        assertTrue(lines.contains("Infused: item.minecraft.iron_sword"));
        // The infused item's enchantments are listed beneath it, indented by two spaces.
        assertTrue(lines.contains("  enchantment.minecraft.sharpness enchantment.level.3"), lines.toString());
        assertFalse(lines.contains("Craft with a weapon to infuse it"));
        // An infused bone glints.
        assertTrue(bone.hasFoil());
    }

    private Optional<ItemStack> craft(ItemStack... grid) {
        // The given stacks fill the 3 by 3 grid row by row from the top left.
        CraftingInput input = CraftingInput.of(3, 3, java.util.Arrays.asList(pad(grid)));
        // An empty Optional means no crafting recipe matched; on a match the recipe assembles its
        // result.
        return host.server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, host.server.overworld())
                .map(r -> r.value().assemble(input, host.server.registryAccess()));
    }

    private static ItemStack[] pad(ItemStack[] grid) {
        ItemStack[] all = new ItemStack[9];
        java.util.Arrays.fill(all, ItemStack.EMPTY);
        // More than nine stacks would throw here.
        System.arraycopy(grid, 0, all, 0, grid.length);
        return all;
    }

    @Test
    void infusionTakesOneEmptyBoneAndOneWeapon() {
        // An empty slot between the bone and the weapon does not stop the match.
        ItemStack result = craft(bone(), ItemStack.EMPTY, new ItemStack(Items.MACE)).orElseThrow();
        assertTrue(AlloyBoneItem.getSolidifiedItem(result).is(Items.MACE));
        // The rejected grids: a non-weapon, an already infused bone, two weapons, and two bones.
        assertTrue(craft(bone(), new ItemStack(Items.DIRT)).isEmpty());
        assertTrue(craft(infused(Items.IRON_SWORD), new ItemStack(Items.MACE)).isEmpty());
        assertTrue(craft(bone(), new ItemStack(Items.MACE), new ItemStack(Items.IRON_AXE)).isEmpty());
        assertTrue(craft(bone(), bone(), new ItemStack(Items.MACE)).isEmpty());
    }
}
