/*
 * Lets a player choose to have kills by their tame wolves credited to them, using a flag kept in
 * the player's persistent data. toggle flips the flag and shows the new state as an action-bar
 * message. onLivingDeath runs on the server only and checks that the killer is a tame wolf. It
 * resolves that wolf through AssaultManager.resolveAttributor, and if the owner found there is a
 * server player with the flag set, it marks that owner as the victim's last player attacker.
 */
package com.zalvetra.core.damage;

import com.zalvetra.core.AssaultManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Wolf;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * 击杀归属：开启后，玩家的狼（或其分身）的击杀计为玩家本人的击杀。
 */
public final class KillAttributionHandler {
    /** Kept in the player's persistent data, so the choice lasts. */
    private static final String KILL_ATTRIBUTION_TAG = "zalvetra_kill_attribution";

    private KillAttributionHandler() {}

    public static void toggle(ServerPlayer player) {
        // An absent tag reads as false, so a player's first toggle turns attribution on.
        boolean enabled = !player.getPersistentData().getBoolean(KILL_ATTRIBUTION_TAG);
        player.getPersistentData().putBoolean(KILL_ATTRIBUTION_TAG, enabled);
        player.displayClientMessage(Component.translatable(enabled
                ? "message.zalvetra.kill_attribution.on" : "message.zalvetra.kill_attribution.off"), true);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getSource().getEntity() instanceof Wolf wolf) || !wolf.isTame()) return;
        // A clone's kill goes to its source wolf's owner.
        if (AssaultManager.resolveAttributor(wolf).getOwner() instanceof ServerPlayer owner
                && owner.getPersistentData().getBoolean(KILL_ATTRIBUTION_TAG)) {
            // Recording the owner as the last player attacker makes the death count as a player
            // kill.
            event.getEntity().setLastHurtByPlayer(owner);
        }
    }
}
