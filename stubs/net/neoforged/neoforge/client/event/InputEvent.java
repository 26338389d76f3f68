// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** Posted on the game bus when the use-item or attack key acts, before the click is handled. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean useItem;
        private final boolean attack;
        private final InteractionHand hand;

        public InteractionKeyMappingTriggered(boolean useItem, boolean attack, InteractionHand hand) {
            this.useItem = useItem;
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isUseItem() { return useItem; }

        public boolean isAttack() { return attack; }

        public InteractionHand getHand() { return hand; }
    }
}
