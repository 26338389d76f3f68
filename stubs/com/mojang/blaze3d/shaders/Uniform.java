// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: stores the values set.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private final float[] values;

    public Uniform(String name, float[] initial) {
        this.name = name;
        this.values = initial.clone();
    }

    public String getName() { return name; }

    public void set(float x) { put(x); }
    public void set(float x, float y) { put(x, y); }
    public void set(float x, float y, float z) { put(x, y, z); }
    public void set(float x, float y, float z, float w) { put(x, y, z, w); }

    private void put(float... given) {
        System.arraycopy(given, 0, values, 0, Math.min(given.length, values.length));
    }

    /** Stand-in: the stored values (as many as the json's "count"). */
    public float[] values() { return values.clone(); }
}
