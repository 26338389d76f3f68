/*
 * Checks both mod key mappings once per client tick, after the tick has run, and sends the
 * matching server-bound payload for each press while a local player exists. The weapon key is
 * checked first and never stops the toggle key from being checked in the same tick.
 */
package com.zalvetra.client.key;

import com.zalvetra.network.packet.ToggleKillAttributionPayload;
import com.zalvetra.network.packet.TriggerWeaponPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public final class KillToggleTickHandler {
    private KillToggleTickHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick runs before the player check, so a press made with no player is used up and
        // dropped. Each call takes one queued press, so two presses in one tick are sent over two
        // ticks.
        if (KillToggleKeyHandler.TRIGGER_WEAPON_KEY.consumeClick() && Minecraft.getInstance().player != null) {
            PacketDistributor.sendToServer(TriggerWeaponPayload.INSTANCE);
        }
        // Returning early here only skips the toggle, because the weapon key was already handled
        // above.
        if (!KillToggleKeyHandler.KILL_TOGGLE_KEY.consumeClick()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // The press is already consumed by this point, so with no player it is discarded rather
        // than kept for later.
        if (minecraft.player == null) {
            return;
        }
        PacketDistributor.sendToServer(ToggleKillAttributionPayload.INSTANCE);
    }
}
