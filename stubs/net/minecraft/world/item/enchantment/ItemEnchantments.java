// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());

    /**
     * Writes and reads a flat map of enchantment id to level with no range check, unlike
     * Minecraft, whose levels must lie from 1 to 255.
     */
    public static final Codec<ItemEnchantments> CODEC = Codec.of((value, registries) -> {
        CompoundTag tag = new CompoundTag();
        for (Object2IntMap.Entry<Holder<Enchantment>> e : value.entrySet()) {
            tag.putInt(e.getKey().unwrapKey().orElseThrow().location().toString(), e.getIntValue());
        }
        return tag;
    }, (tag, registries) -> {
        Registry<Enchantment> registry = registries.lookupOrThrow(Registries.ENCHANTMENT);
        CompoundTag saved = (CompoundTag) tag;
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels = new Object2IntLinkedOpenHashMap<>();
        for (String id : saved.getAllKeys()) {
            levels.put(registry.getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))), saved.getInt(id));
        }
        return new ItemEnchantments(levels);
    });

    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return enchantments.object2IntEntrySet(); }

    public boolean isEmpty() { return enchantments.isEmpty(); }

    /** Stand-in: a copy with the enchantment raised to at least the given level. */
    public ItemEnchantments withUpgrade(Holder<Enchantment> enchantment, int level) {
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels = new Object2IntLinkedOpenHashMap<>(enchantments);
        // Even a level of zero or below is stored here, and nothing is capped, unlike Minecraft's
        // mutable upgrade, which ignores such levels and caps at 255.
        levels.put(enchantment, Math.max(level, levels.getInt(enchantment)));
        return new ItemEnchantments(levels);
    }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && enchantments.equals(e.enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }
}
