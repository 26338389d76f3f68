// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public record Style(List<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(List.of());

    public Style applyFormat(ChatFormatting format) {
        List<ChatFormatting> applied = new ArrayList<>(formats);
        applied.add(format);
        return new Style(List.copyOf(applied));
    }
}
