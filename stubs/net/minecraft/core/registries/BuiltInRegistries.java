// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * The global registries. Loading this class also loads the classes holding the vanilla entries
 * (Items, DataComponents, SoundEvents, EntityType), so the registries are filled whichever class
 * is touched first.
 */
public final class BuiltInRegistries {
    private static final ResourceKey<Registry<Registry<?>>> ROOT_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root"));
    /** Every built-in registry, by its key's id. */
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ROOT_KEY);

    public static final Registry<Item> ITEM = make(Registries.ITEM);
    /** The lead's EntityType registers the vanilla entity types here. */
    public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = make(Registries.RECIPE_SERIALIZER);
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);

    private BuiltInRegistries() {}

    private static <T> Registry<T> make(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }

    // Last, so every registry above exists when the entry classes register into them. A class
    // already being initialised by this thread is skipped by the JVM, so no cycle arises.
    static {
        for (String name : new String[] {
                "net.minecraft.world.item.Items",
                "net.minecraft.core.component.DataComponents",
                "net.minecraft.sounds.SoundEvents",
                "net.minecraft.world.entity.EntityType"}) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing stand-in class " + name, e);
            }
        }
    }
}
