// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_I = 73;
    public static final int KEY_R = 82;

    public enum Type { KEYSYM }
}
