// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.animal;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;

public class Wolf extends TamableAnimal {
    private DyeColor collarColor = DyeColor.RED;
    private ResourceKey<WolfVariant> variant = WolfVariants.PALE;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.MAX_HEALTH, 8.0);
        setBaseAttribute(Attributes.ATTACK_DAMAGE, 4.0);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Six raw meats only; the real Wolf checks the wolf food item tag, which also holds cooked
        // meat.
        Set<Item> meat = Set.of(Items.BEEF, Items.PORKCHOP, Items.CHICKEN, Items.MUTTON, Items.RABBIT, Items.ROTTEN_FLESH);
        return meat.contains(stack.getItem());
    }

    public DyeColor getCollarColor() { return collarColor; }
    public void setCollarColor(DyeColor color) { collarColor = color; }
    public Holder<WolfVariant> getVariant() { return registryAccess().registryOrThrow(Registries.WOLF_VARIANT).getHolderOrThrow(variant); }
    public void setVariant(Holder<WolfVariant> holder) { variant = holder.unwrapKey().orElseThrow(); }

    @Override
    protected void applyTamingSideEffects() {
        // The real Wolf also sets health to 40 on taming; here only the maximum changes.
        setBaseAttribute(Attributes.MAX_HEALTH, isTame() ? 40.0 : 8.0);
    }

    /** Taming with a bone (the tame event may refuse it), plain feeding, and sitting on the owner's click. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isTame()) {
            if (!stack.is(Items.BONE)) return InteractionResult.PASS;
            stack.consume(1, player);
            // Always tames unless the event is cancelled, while the real Wolf succeeds one time in
            // three.
            if (!NeoForge.EVENT_BUS.post(new AnimalTameEvent(this, player)).isCanceled()) tame(player);
            return InteractionResult.SUCCESS;
        }
        if (!isOwnedBy(player)) return InteractionResult.PASS;
        if (isFood(stack)) {
            if (getHealth() >= getMaxHealth()) return InteractionResult.PASS;
            heal(8.0F);
            stack.consume(1, player);
            return InteractionResult.SUCCESS;
        }
        setOrderedToSit(!isOrderedToSit());
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("CollarColor", collarColor.name());
        tag.putString("variant", variant.location().toString());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        collarColor = DyeColor.valueOf(tag.getString("CollarColor"));
        variant = ResourceKey.create(Registries.WOLF_VARIANT, ResourceLocation.parse(tag.getString("variant")));
    }
}
