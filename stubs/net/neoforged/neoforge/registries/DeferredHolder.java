// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /**
     * Gives null until the registry event binds a value, unlike NeoForge, whose holder throws when
     * read while unbound.
     */
    @Override
    public T get() { return value; }

    public ResourceLocation getId() { return key.location(); }

    @SuppressWarnings("unchecked")
    void bind(R value) { this.value = (T) value; }
}
