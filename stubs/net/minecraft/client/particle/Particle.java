// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    protected int lifetime = 20;
    protected float friction = 1.0F;
    protected float gravity;
    protected boolean hasPhysics = true;
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float alpha = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Ages by one tick (removed once past its lifetime), else moves by its velocity, then gravity and friction act on it. */
    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        x += xd;
        y += yd;
        z += zd;
        yd -= gravity;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }

    public int getLightColor(float partialTick) { return 0; }

    public abstract ParticleRenderType getRenderType();

    // Stand-in readers.
    public Vec3 position() { return new Vec3(x, y, z); }
    /** Red, green, blue, alpha. */
    public float[] color() { return new float[] {rCol, gCol, bCol, alpha}; }
    public int getLifetime() { return lifetime; }
}
