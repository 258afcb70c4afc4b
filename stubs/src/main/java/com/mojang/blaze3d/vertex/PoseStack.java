// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.21.1): a stack of transforms; here translation and scale only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** One transform: a point p maps to {@code translation + scale * p}. */
    public static final class Pose {
        public double x, y, z;
        public float scaleX = 1, scaleY = 1, scaleZ = 1;

        private Pose copy() {
            Pose p = new Pose();
            p.x = x; p.y = y; p.z = z;
            p.scaleX = scaleX; p.scaleY = scaleY; p.scaleZ = scaleZ;
            return p;
        }
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose());
    }

    public void translate(double x, double y, double z) {
        Pose p = poses.peek();
        p.x += x * p.scaleX;
        p.y += y * p.scaleY;
        p.z += z * p.scaleZ;
    }

    public void translate(float x, float y, float z) {
        translate((double) x, (double) y, (double) z);
    }

    public void pushPose() {
        poses.push(poses.peek().copy());
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("PoseStack underflow");
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }
}
