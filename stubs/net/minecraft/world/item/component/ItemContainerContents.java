// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Immutable list of item stacks (slots) held as a data component. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    /** A list of {slot, item} for the non-empty slots. */
    public static final Codec<ItemContainerContents> CODEC = Codec.of((contents, registries) -> {
        ListTag list = new ListTag();
        for (int i = 0; i < contents.items.size(); i++) {
            ItemStack stack = contents.items.get(i);
            if (stack.isEmpty()) continue;
            CompoundTag slot = new CompoundTag();
            slot.putInt("slot", i);
            slot.put("item", stack.save(registries));
            list.add(slot);
        }
        return list;
    }, (tag, registries) -> {
        if (!(tag instanceof ListTag list)) throw new IllegalArgumentException("Not a list: " + tag);
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag slot = list.getCompound(i);
            int index = slot.getInt("slot");
            while (items.size() <= index) items.add(ItemStack.EMPTY);
            items.set(index, ItemStack.parse(registries, slot.getCompound("item"))
                    .orElseThrow(() -> new IllegalArgumentException("Bad item in slot " + index)));
        }
        return new ItemContainerContents(items);
    });

    /**
     * Stand-in: carries each slot's item id and count only (data components are not sent, as the
     * stand-in has no registry-aware byte buffer).
     */
    public static final StreamCodec<ByteBuf, ItemContainerContents> STREAM_CODEC = StreamCodec.of((buf, contents) -> {
        ByteBufCodecs.writeVarInt(buf, contents.items.size());
        for (ItemStack stack : contents.items) {
            ByteBufCodecs.STRING_UTF8.encode(buf, stack.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            ByteBufCodecs.writeVarInt(buf, stack.getCount());
        }
    }, buf -> {
        int size = ByteBufCodecs.readVarInt(buf);
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String id = ByteBufCodecs.STRING_UTF8.decode(buf);
            int count = ByteBufCodecs.readVarInt(buf);
            Item item = id.isEmpty() ? null : BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
            items.add(item == null ? ItemStack.EMPTY : new ItemStack(item, count));
        }
        return new ItemContainerContents(items);
    });

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack s : items) copies.add(s.copy());
        this.items = List.copyOf(copies);
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return items.isEmpty() ? EMPTY : new ItemContainerContents(items);
    }

    /** A copy of the first slot, or EMPTY. */
    public ItemStack copyOne() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy();
    }

    /** Copies of every slot. */
    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }

    public Stream<ItemStack> nonEmptyStream() { return stream().filter(s -> !s.isEmpty()); }

    public int getSlots() { return items.size(); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), other.items.get(i))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h = 1;
        for (ItemStack s : items) h = 31 * h + (s.isEmpty() ? 0 : s.getItem().hashCode() * 31 + s.getCount());
        return h;
    }

    @Override public String toString() { return "ItemContainerContents" + items; }
}
