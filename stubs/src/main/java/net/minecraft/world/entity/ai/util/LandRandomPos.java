// Stand-in for net.minecraft.world.entity.ai.util.LandRandomPos (Minecraft 1.21.1): random walk targets on dry land.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class LandRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return RandomPos.generate(mob, horizontal, vertical, null,
                pos -> !mob.level().isWaterAt(pos) && !mob.level().isWaterAt(pos.below()) && RandomPos.isWalkable(mob, pos));
    }
}
