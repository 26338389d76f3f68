// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z, xd, yd, zd;
    protected int age;
    protected int lifetime = 20;
    protected float friction = 1.0F;
    protected float gravity;
    protected boolean hasPhysics = true;
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        // Gravity, friction and collisions are skipped here; the real tick applies them each step.
        x += xd;
        y += yd;
        z += zd;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }

    public int getLightColor(float partialTick) { return 0; }

    public abstract ParticleRenderType getRenderType();
}
