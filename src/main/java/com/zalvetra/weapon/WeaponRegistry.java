/*
 * Registers the floating weapon entity type under the zalvetra namespace through a deferred
 * register, which has to be attached to the mod event bus before WEAPON can resolve.
 */
package com.zalvetra.weapon;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 武器大师实体类型注册。
 */
public final class WeaponRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "zalvetra");

    /**
     * A small box half a block wide and tall, in the MISC category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WeaponEntity>> WEAPON =
            ENTITY_TYPES.register("weapon", () -> EntityType.Builder.<WeaponEntity>of(WeaponEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).build("weapon"));

    private WeaponRegistry() {}
}
