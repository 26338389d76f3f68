// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one word of the typed line. */
    T parse(String word) throws CommandSyntaxException;
}
