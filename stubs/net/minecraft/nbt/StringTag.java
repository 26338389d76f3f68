// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override
    public int getId() { return TAG_STRING; }
}
