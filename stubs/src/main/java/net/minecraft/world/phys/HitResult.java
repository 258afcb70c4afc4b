// Stand-in for net.minecraft.world.phys.HitResult (Minecraft 1.21.1): where a ray hit something.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }
}
