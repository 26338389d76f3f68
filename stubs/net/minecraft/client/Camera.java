// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private final Vec3 position;
    private final Vector3f look;
    private final Vector3f up;

    /**
     * Here fixed from the entity's eye and view; the real Camera gets them through setup.
     */
    public Camera(Entity entity, float partialTick) {
        Vec3 view = entity == null ? new Vec3(0, 0, 1) : entity.getViewVector(partialTick);
        position = entity == null ? Vec3.ZERO : entity.getEyePosition();
        look = new Vector3f((float) view.x, (float) view.y, (float) view.z).normalize();
        Vector3f right = new Vector3f(look).cross(0F, 1F, 0F);
        if (right.lengthSquared() < 1.0E-6F) right.set(1F, 0F, 0F);
        up = right.normalize().cross(look).normalize();
    }

    public Vec3 getPosition() { return position; }

    public Vector3f getLookVector() { return look; }

    public Vector3f getUpVector() { return up; }
}
