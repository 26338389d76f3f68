// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    /**
     * Saves a bare list of stack tags with no slot numbers, unlike Minecraft's codec, which writes
     * each stack with its slot index and caps the list at 256 entries.
     */
    public static final Codec<ItemContainerContents> CODEC = Codec.of((contents, registries) -> {
        ListTag list = new ListTag();
        for (ItemStack stack : contents.items) list.add(stack.save(registries));
        return list;
    }, (tag, registries) -> {
        List<ItemStack> items = new ArrayList<>();
        for (Tag saved : (ListTag) tag) items.add(ItemStack.parseOptional(registries, (CompoundTag) saved));
        return new ItemContainerContents(items);
    });

    /** Stand-in: carries each item's id and count only (no data components). */
    public static final StreamCodec<ByteBuf, ItemContainerContents> STREAM_CODEC = StreamCodec.of((buffer, contents) -> {
        ByteBufCodecs.VAR_INT.encode(buffer, contents.items.size());
        for (ItemStack stack : contents.items) {
            ByteBufCodecs.STRING_UTF8.encode(buffer, BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            ByteBufCodecs.VAR_INT.encode(buffer, stack.getCount());
        }
    }, buffer -> {
        List<ItemStack> items = new ArrayList<>();
        for (int i = ByteBufCodecs.VAR_INT.decode(buffer); i > 0; i--) {
            items.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(ByteBufCodecs.STRING_UTF8.decode(buffer))),
                    ByteBufCodecs.VAR_INT.decode(buffer)));
        }
        return new ItemContainerContents(items);
    });

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items.stream().map(ItemStack::copy).toList();
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items);
    }

    public ItemStack copyOne() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), other.items.get(i))) return false;
        return true;
    }

    @Override
    public int hashCode() { return items.size(); }
}
