// Stand-in for net.minecraft.world.entity.ai.util.RandomPos (Minecraft 1.21.1): shared helpers for picking random walk targets.
package net.minecraft.world.entity.ai.util;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

public class RandomPos {
    private static final int TRIES = 10;

    /**
     * Tries ten random offsets (within ±horizontal/±vertical, or within 90° of {@code direction} when
     * given), moves each onto the ground, keeps those accepted by {@code valid} and returns the one the
     * mob values most (bottom centre), or null.
     */
    @Nullable
    public static Vec3 generate(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 direction,
                                Predicate<BlockPos> valid) {
        BlockPos best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < TRIES; i++) {
            BlockPos offset = randomOffset(mob, horizontal, vertical, direction);
            if (offset == null) continue;
            BlockPos pos = moveToGround(mob, mob.blockPosition().offset(offset.getX(), offset.getY(), offset.getZ()), vertical);
            if (pos == null || !mob.isWithinRestriction(pos) || !valid.test(pos)) continue;
            float value = mob.getWalkTargetValue(pos);
            if (value > bestValue) {
                bestValue = value;
                best = pos;
            }
        }
        return best == null ? null : new Vec3(best.getX() + 0.5, best.getY(), best.getZ() + 0.5);
    }

    @Nullable
    private static BlockPos randomOffset(Entity mob, int horizontal, int vertical, @Nullable Vec3 direction) {
        int dy = mob.getRandom().nextInt(2 * vertical + 1) - vertical;
        if (direction == null) {
            int dx = mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
            int dz = mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
            return new BlockPos(dx, dy, dz);
        }
        double angle = Math.atan2(direction.z, direction.x) + (mob.getRandom().nextDouble() - 0.5) * Math.PI;
        double length = Math.sqrt(mob.getRandom().nextDouble()) * horizontal * Math.sqrt(2.0);
        int dx = (int) Math.round(Math.cos(angle) * length);
        int dz = (int) Math.round(Math.sin(angle) * length);
        if (Math.abs(dx) > horizontal || Math.abs(dz) > horizontal) return null;
        return new BlockPos(dx, dy, dz);
    }

    /** Rises out of solid blocks and drops onto the ground below; null when neither is possible nearby. */
    @Nullable
    private static BlockPos moveToGround(PathfinderMob mob, BlockPos pos, int vertical) {
        BlockPos p = pos;
        int rise = 0;
        while (Entity.collisionHeight(mob.level().getBlockState(p)) > 0.0) {
            if (++rise > vertical) return null;
            p = p.above();
        }
        int fall = 0;
        while (p.getY() > mob.level().getMinBuildHeight() && Entity.collisionHeight(mob.level().getBlockState(p.below())) == 0.0
                && !mob.level().isWaterAt(p.below())) {
            if (++fall > vertical + 3) return null;
            p = p.below();
        }
        return p;
    }

    /** The mob can stand there by its path malus. */
    public static boolean isWalkable(PathfinderMob mob, BlockPos pos) {
        PathType type = WalkNodeEvaluator.getPathTypeStatic(mob, pos);
        return mob.getPathfindingMalus(type) >= 0.0F && type != PathType.OPEN;
    }
}
