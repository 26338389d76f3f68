// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls, over joml.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }

    public void popPose() { poses.pop(); }

    public Pose last() { return poses.peek(); }

    public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }

    /**
     * Only the pose matrix turns; the real one also turns normals.
     */
    public void mulPose(Quaternionf rotation) { last().pose().rotate(rotation); }

    public record Pose(Matrix4f pose) {
    }
}
