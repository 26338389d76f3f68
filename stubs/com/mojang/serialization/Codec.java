// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.serialization;

import java.util.function.BiFunction;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

/**
 * The real Codec works through DynamicOps and DataResult; this uses Tags directly.
 */
public interface Codec<A> {
    Tag encode(A value, HolderLookup.Provider registries);

    A decode(Tag tag, HolderLookup.Provider registries);

    static <A> Codec<A> of(BiFunction<A, HolderLookup.Provider, Tag> encoder, BiFunction<Tag, HolderLookup.Provider, A> decoder) {
        return new Codec<>() {
            @Override public Tag encode(A value, HolderLookup.Provider registries) { return encoder.apply(value, registries); }
            @Override public A decode(Tag tag, HolderLookup.Provider registries) { return decoder.apply(tag, registries); }
        };
    }
}
