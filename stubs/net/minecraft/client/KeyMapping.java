// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) { this.name = name; }

    public String getName() { return name; }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public void click() { clicks++; }
}
