// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType(texture); }
}
