/*
 * Creates the two client key mappings under one shared category and adds them to the game when
 * key-mapping registration runs, so the tick handler in the same package can poll the very same
 * instances afterwards.
 */
package com.zalvetra.client.key;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Registered on the mod bus because RegisterKeyMappingsEvent is posted there; the default keys are
 * I (kill attribution) and R (weapon trigger).
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class KillToggleKeyHandler {
    /**
     * Package-private so the tick handler polls this exact instance; the first string is the
     * translation key shown as the binding's name in the controls list.
     */
    static final KeyMapping KILL_TOGGLE_KEY = new KeyMapping(
            "key.zalvetra.toggle_kill_attribution",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_I,
            "key.categories.zalvetra"
    );
    static final KeyMapping TRIGGER_WEAPON_KEY = new KeyMapping(
            "key.zalvetra.trigger_weapon",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            "key.categories.zalvetra"
    );

    private KillToggleKeyHandler() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering adds each mapping to the game's key options, where players can see and
        // rebind it.
        event.register(KILL_TOGGLE_KEY);
        event.register(TRIGGER_WEAPON_KEY);
    }
}
