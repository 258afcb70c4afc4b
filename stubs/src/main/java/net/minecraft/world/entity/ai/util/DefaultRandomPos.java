// Stand-in for net.minecraft.world.entity.ai.util.DefaultRandomPos (Minecraft 1.21.1): random walk targets near, toward or away from a point.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return RandomPos.generate(mob, horizontal, vertical, null, pos -> RandomPos.isWalkable(mob, pos));
    }

    /** A walkable spot on the far side of the mob from {@code avoid}. */
    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        Vec3 direction = mob.position().subtract(avoid);
        return RandomPos.generate(mob, horizontal, vertical, direction, pos -> RandomPos.isWalkable(mob, pos));
    }
}
