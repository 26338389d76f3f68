// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: stores the values set.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final float[] values;

    public Uniform(float[] values) { this.values = values; }

    public void set(float... given) { System.arraycopy(given, 0, values, 0, Math.min(given.length, values.length)); }

    public float[] values() { return values; }
}
