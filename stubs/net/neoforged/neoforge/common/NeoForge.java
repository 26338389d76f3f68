// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.StandInEventBus;

public final class NeoForge {
    /** The game bus; stays the same object, cleared with EVENT_BUS.reset(). */
    public static final StandInEventBus EVENT_BUS = new StandInEventBus(StandInEventBus.Kind.GAME);

    private NeoForge() {
    }
}
