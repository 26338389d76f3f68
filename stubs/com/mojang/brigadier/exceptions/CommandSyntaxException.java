// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.brigadier.exceptions;

/** A typed line that does not parse, or a command that refuses its input; the message is told to the source. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
