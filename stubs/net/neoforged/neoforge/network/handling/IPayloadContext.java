// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: the local player on the client, the sender on the server. */
    Player player();

    /** Runs the work at once (client and server share one thread in the stand-in). */
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
