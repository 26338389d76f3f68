// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent TOTEM_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("item.totem.use"));
    public static final SoundEvent SMITHING_TABLE_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.smithing_table.use"));

    private SoundEvents() {}
}
