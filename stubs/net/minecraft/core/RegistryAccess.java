// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The registries a server or level sees: its data registries plus the built-in ones. */
public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> registryKey) {
        return this.<E>registry(registryKey).orElseThrow(() -> new IllegalStateException("Missing registry: " + registryKey.location()));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return this.<T>registry(registryKey).map(Registry::asLookup);
    }

    /** Only the built-in registries. */
    RegistryAccess BUILT_IN = of();

    /** The given registries, then BuiltInRegistries for every other key. */
    static RegistryAccess of(Registry<?>... registries) {
        Map<ResourceLocation, Registry<?>> byKey = new LinkedHashMap<>();
        for (Registry<?> r : registries) byKey.put(r.key().location(), r);
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey) {
                Registry<?> found = byKey.get(registryKey.location());
                if (found == null) found = BuiltInRegistries.REGISTRY.get(registryKey.location());
                return Optional.ofNullable((Registry<E>) found);
            }
        };
    }
}
