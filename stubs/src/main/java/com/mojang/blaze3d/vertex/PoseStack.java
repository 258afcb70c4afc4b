// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.21.1): a stack of transforms; here translation only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** One transform: a point p maps to {@code translation + p}. */
    public static final class Pose {
        /**
         * Holds only a translation, unlike Minecraft's Pose with its pose and normal matrices.
         */
        public double x, y, z;

        private Pose copy() {
            Pose p = new Pose();
            p.x = x; p.y = y; p.z = z;
            return p;
        }
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose());
    }

    public void translate(double x, double y, double z) {
        Pose p = poses.peek();
        p.x += x;
        p.y += y;
        p.z += z;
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
