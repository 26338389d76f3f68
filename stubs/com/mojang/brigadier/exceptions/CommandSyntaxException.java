// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.brigadier.exceptions;

/** A typed command line that does not parse, or a command that refuses its input; the message is shown to the source. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
