// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> registries = new HashMap<>();

    public RegistryAccess(Registry<?>... registries) {
        for (Registry<?> registry : registries) this.registries.put(registry.key().location(), registry);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<E>> registryKey) {
        Registry<?> registry = registries.getOrDefault(registryKey.location(), BuiltInRegistries.REGISTRY.get(registryKey.location()));
        if (registry == null) throw new IllegalStateException("Missing registry: " + registryKey.location());
        return (Registry<E>) registry;
    }

    @Override
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registryKey) {
        // This returns the registry itself, whereas the game returns a lookup view over it.
        return registryOrThrow(registryKey);
    }
}
