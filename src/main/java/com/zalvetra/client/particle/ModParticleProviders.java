/*
 * Registers, on the client mod event bus, the sprite-set factory that builds a
 * ReflectShieldParticle whenever the REFLECT_SHIELD particle type is spawned.
 */
package com.zalvetra.client.particle;

import com.zalvetra.particle.ModParticles;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * 客户端粒子工厂注册（NeoForge 事件订阅）。
 * <p>
 * 新增粒子类型时，在此 {@code registerParticleProviders} 中补一行
 * {@code event.registerSpriteSet(type.get(), XxxParticle.Provider::new)}，
 * 并在对应粒子类的 Provider 内实现 createParticle 即可。
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ModParticleProviders {

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The sprite set given to the Provider constructor is the same one the particle steps
        // through with setSpriteFromAge as it ages.
        event.registerSpriteSet(ModParticles.REFLECT_SHIELD.get(), ReflectShieldParticle.Provider::new);
    }
}
