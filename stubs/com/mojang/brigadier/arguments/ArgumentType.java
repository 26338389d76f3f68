// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one argument at the reader's cursor. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
