// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean useItem;

        public InteractionKeyMappingTriggered(boolean useItem) { this.useItem = useItem; }

        public boolean isUseItem() { return useItem; }

        /**
         * Any non-use trigger counts as an attack; NeoForge also has pick-block triggers.
         */
        public boolean isAttack() { return !useItem; }
    }
}
