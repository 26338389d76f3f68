/*
 * Registers, on the client mod bus, the renderer for the registry's weapon entity so that it is
 * drawn as its item.
 */
package com.zalvetra.client.weapon;

import com.zalvetra.weapon.WeaponRegistry;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * 悬浮武器在客户端按其物品渲染。
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class WeaponEntityRenderers {
    private WeaponEntityRenderers() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ThrownItemRenderer::new is the renderer factory; it draws the entity's item as a flat
        // sprite turned toward the camera.
        event.registerEntityRenderer(WeaponRegistry.WEAPON.get(), ThrownItemRenderer::new);
    }
}
