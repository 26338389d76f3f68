/*
 * Declares the mod's particle types in a deferred register under the "zalvetra" namespace; each
 * entry exists in the game registry only after this register is attached to the mod event bus.
 */
package com.zalvetra.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 粒子类型注册。
 */
public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "zalvetra");

    /**
     * A parameterless particle type, so each spawn carries no extra data beyond position and
     * velocity.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> REFLECT_SHIELD =
            PARTICLE_TYPES.register("reflect_shield", () -> new SimpleParticleType(false));
}
