// Stand-in for net.minecraft.world.entity.ai.navigation.GroundPathNavigation (Minecraft 1.21.1): walking navigation with door and float options.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder createPathFinder(int maxVisitedNodes) {
        this.nodeEvaluator = new WalkNodeEvaluator();
        this.nodeEvaluator.setCanPassDoors(true);
        return new PathFinder(nodeEvaluator, maxVisitedNodes);
    }

    @Override
    protected boolean canUpdatePath() {
        return mob.onGround() || isInLiquid() || mob.isPassenger();
    }

    @Override
    protected Vec3 getTempMobPos() {
        // Minecraft uses the water surface Y for a floating mob in water; this stub always uses
        // the mob's own Y.
        return new Vec3(mob.getX(), mob.getY(), mob.getZ());
    }

    /**
     * Aims at a standable spot of the target column: an air target drops to the ground below it, a solid
     * target rises to the first non-solid block above it.
     */
    @Override
    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        // Unlike Minecraft, this stub gives no null for an unloaded chunk, and its upward scan
        // stops 64 blocks above pos instead of at the build height.
        BlockPos target = pos;
        if (level.getBlockState(target).isAir()) {
            BlockPos below = target.below();
            while (below.getY() > level.getMinBuildHeight() && level.getBlockState(below).isAir()) {
                below = below.below();
            }
            if (below.getY() > level.getMinBuildHeight()) {
                return super.createPath(below.above(), accuracy);
            }
            return super.createPath(target, accuracy);
        }
        if (!level.getBlockState(target).isSolid()) {
            return super.createPath(target, accuracy);
        }
        BlockPos above = target.above();
        while (above.getY() < pos.getY() + 64 && level.getBlockState(above).isSolid()) {
            above = above.above();
        }
        return super.createPath(above, accuracy);
    }

    @Override
    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        return createPath(entity.blockPosition(), accuracy);
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        nodeEvaluator.setCanOpenDoors(canOpenDoors);
    }

    public void setCanPassDoors(boolean canPassDoors) {
        nodeEvaluator.setCanPassDoors(canPassDoors);
    }
}
