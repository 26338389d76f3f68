// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description) {
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        return enchantment.value().description().copy().append(" ").append(Component.translatable("enchantment.level." + level));
    }
}
