// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private final Vec3 position;
    private final Vector3f look;
    private final Vector3f up;

    public Camera(Vec3 position, Vector3f look, Vector3f up) {
        this.position = position;
        this.look = look;
        this.up = up;
    }

    /** Stand-in: a camera at the entity's eye looking along its view (at the origin looking +Z without one). */
    public static Camera at(Entity entity, float partialTick) {
        if (entity == null) return new Camera(Vec3.ZERO, new Vector3f(0F, 0F, 1F), new Vector3f(0F, 1F, 0F));
        Vec3 view = entity.getViewVector(partialTick);
        Vector3f look = new Vector3f((float) view.x, (float) view.y, (float) view.z).normalize();
        Vector3f right = new Vector3f(look).cross(0F, 1F, 0F);
        if (right.lengthSquared() < 1.0E-6F) right.set(1F, 0F, 0F);
        return new Camera(entity.getEyePosition(), look, right.normalize().cross(look).normalize());
    }

    public Vec3 getPosition() { return position; }

    public Vector3f getLookVector() { return look; }

    public Vector3f getUpVector() { return up; }
}
