// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}
