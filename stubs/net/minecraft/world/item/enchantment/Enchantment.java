// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** An enchantment: its name and highest level (entries live in the ENCHANTMENT data registry). */
public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() { return maxLevel; }

    /** The name, a space and the level as "enchantment.level.<n>", e.g. "Sharpness V". */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = enchantment.value().description().copy();
        return name.append(" ").append(Component.translatable("enchantment.level." + level));
    }
}
