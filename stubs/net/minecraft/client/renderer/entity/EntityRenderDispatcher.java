// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** Renderers by entity type: those registered through EntityRenderersEvent.RegisterRenderers, else a plain living renderer. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Stand-in: what RegisterRenderers.registerEntityRenderer stores. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
        renderers.remove(type);
    }

    /** The entity's renderer, or null for a non-living entity whose type has none registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = providers.get(type);
            if (provider != null) return provider.create(new EntityRendererProvider.Context());
            return entity instanceof LivingEntity
                    ? new LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>(new EntityRendererProvider.Context(), new EntityModel<>() {})
                    : null;
        });
    }
}
