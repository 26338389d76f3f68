// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public Style getStyle() { return style; }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(contents.resolve());
        for (Component sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public MutableComponent copy() {
        // Each sibling is copied with its own copy(), while the game's copy only puts the same
        // sibling objects into a new list.
        MutableComponent copy = new MutableComponent(contents);
        copy.style = style;
        for (Component sibling : siblings) copy.siblings.add(sibling.copy());
        return copy;
    }
}
