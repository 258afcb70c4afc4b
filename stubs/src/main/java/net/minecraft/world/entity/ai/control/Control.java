// Stand-in for net.minecraft.world.entity.ai.control.Control (Minecraft 1.21.1): marker and angle helper for the mob controls.
package net.minecraft.world.entity.ai.control;

public interface Control {
    /** Turns {@code from} toward {@code to} by at most {@code maxDelta} degrees (shortest way). */
    default float rotateTowards(float from, float to, float maxDelta) {
        float diff = wrapDegrees(to - from);
        diff = Math.max(-maxDelta, Math.min(maxDelta, diff));
        return from + diff;
    }

    static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
