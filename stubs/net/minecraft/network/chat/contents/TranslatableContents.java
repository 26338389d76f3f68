// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, Object[] args) implements ComponentContents {
    @Override
    public String resolve() {
        Object[] strings = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        // This uses String.format, while the game's own parser handles only %s, %1$s-style and %%
        // specifiers.
        return String.format(Language.getInstance().getOrDefault(key), strings);
    }
}
