// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft 1.21.1): finds paths and steers the mob's MoveControl along them.
package net.minecraft.world.entity.ai.navigation;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable protected Path path;
    protected double speedModifier;
    protected int tick;
    protected int lastStuckCheck;
    protected Vec3 lastStuckCheckPos = Vec3.ZERO;
    @Nullable protected BlockPos timeoutCachedNode;
    protected long timeoutTimer;
    protected long lastTimeoutCheck;
    protected double timeoutLimit;
    protected float maxDistanceToWaypoint = 0.5F;
    protected boolean hasDelayedRecomputation;
    protected long timeLastRecompute;
    protected NodeEvaluator nodeEvaluator;
    @Nullable private BlockPos targetPos;
    private int reachRange;
    private float maxVisitedNodesMultiplier = 1.0F;
    private final PathFinder pathFinder;
    private boolean isStuck;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        this.pathFinder = createPathFinder((int) Math.floor(followRange() * 16.0));
    }

    private double followRange() {
        return mob.getAttributes().hasAttribute(Attributes.FOLLOW_RANGE) ? mob.getAttributeValue(Attributes.FOLLOW_RANGE) : 16.0;
    }

    protected abstract PathFinder createPathFinder(int maxVisitedNodes);

    protected abstract Vec3 getTempMobPos();

    protected abstract boolean canUpdatePath();

    public void setSpeedModifier(double speed) {
        this.speedModifier = speed;
    }

    public void recomputePath() {
        if (level.getGameTime() - timeLastRecompute > 20L) {
            if (targetPos != null) {
                path = null;
                path = createPath(targetPos, reachRange);
                timeLastRecompute = level.getGameTime();
                hasDelayedRecomputation = false;
            }
        } else {
            hasDelayedRecomputation = true;
        }
    }

    @Nullable
    public final Path createPath(double x, double y, double z, int accuracy) {
        return createPath(new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)), accuracy);
    }

    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        return createPath(Set.of(pos), 8, false, accuracy);
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        return createPath(Set.of(entity.blockPosition()), 16, true, accuracy);
    }

    @Nullable
    protected Path createPath(Set<BlockPos> targets, int regionOffset, boolean offsetUpward, int accuracy) {
        return createPath(targets, regionOffset, offsetUpward, accuracy, (float) followRange());
    }

    @Nullable
    protected Path createPath(Set<BlockPos> targets, int regionOffset, boolean offsetUpward, int accuracy, float searchRange) {
        if (targets.isEmpty() || mob.getY() < level.getMinBuildHeight() || !canUpdatePath()) {
            return null;
        }
        if (path != null && !path.isDone() && targets.contains(targetPos)) {
            return path;
        }
        // regionOffset and offsetUpward go unused in this stub, which searches the level itself;
        // Minecraft searches a region of follow range plus regionOffset around the mob's block,
        // one block higher when offsetUpward is true.
        Path found = pathFinder.findPath(level, mob, targets, searchRange, accuracy, maxVisitedNodesMultiplier);
        if (found != null && found.getTarget() != null) {
            this.targetPos = found.getTarget();
            this.reachRange = accuracy;
            resetStuckTimeout();
        }
        return found;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(x, y, z, 1), speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        Path found = createPath(entity, 1);
        return found != null && moveTo(found, speed);
    }

    /** Follows {@code path} at {@code speed}; false (and no path) for null or finished paths. */
    public boolean moveTo(@Nullable Path newPath, double speed) {
        if (newPath == null) {
            this.path = null;
            return false;
        }
        if (!newPath.sameAs(this.path)) {
            this.path = newPath;
        }
        if (isDone()) {
            return false;
        }
        trimPath();
        if (path.getNodeCount() <= 0) {
            return false;
        }
        this.speedModifier = speed;
        Vec3 pos = getTempMobPos();
        this.lastStuckCheck = tick;
        this.lastStuckCheckPos = pos;
        return true;
    }

    @Nullable
    public Path getPath() {
        return path;
    }

    /** Advances along the path and gives the MoveControl the next waypoint. */
    public void tick() {
        tick++;
        if (hasDelayedRecomputation) {
            recomputePath();
        }
        if (isDone()) {
            return;
        }
        if (canUpdatePath()) {
            followThePath();
        } else if (path != null && !path.isDone()) {
            Vec3 pos = getTempMobPos();
            Vec3 next = path.getNextEntityPos(mob);
            if (pos.y > next.y && !mob.onGround() && Math.floor(pos.x) == Math.floor(next.x) && Math.floor(pos.z) == Math.floor(next.z)) {
                path.advance();
            }
        }
        if (isDone()) {
            return;
        }
        Vec3 next = path.getNextEntityPos(mob);
        // Minecraft passes a floor-adjusted Y here, the floor level of the node's block unless the
        // block below it is air; this stub passes the node's Y unchanged.
        mob.getMoveControl().setWantedPosition(next.x, next.y, next.z, speedModifier);
    }

    protected void followThePath() {
        Vec3 pos = getTempMobPos();
        float width = mob.getBbWidth();
        this.maxDistanceToWaypoint = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        Vec3 next = path.getNextEntityPos(mob);
        double dx = Math.abs(mob.getX() - next.x);
        double dy = Math.abs(mob.getY() - next.y);
        double dz = Math.abs(mob.getZ() - next.z);
        // Minecraft also advances when the next node's type allows corner cutting and the mob
        // already heads past it; this stub advances only near the node.
        if (dx < maxDistanceToWaypoint && dz < maxDistanceToWaypoint && dy < 1.0) {
            path.advance();
        }
        doStuckDetection(pos);
    }

    /** Stops the path when the mob made too little progress in 100 ticks or spends too long on one node. */
    protected void doStuckDetection(Vec3 pos) {
        if (tick - lastStuckCheck > 100) {
            float speed = mob.getSpeed() >= 1.0F ? mob.getSpeed() : mob.getSpeed() * mob.getSpeed();
            float threshold = speed * 100.0F * 0.25F;
            if (pos.distanceToSqr(lastStuckCheckPos) < threshold * threshold) {
                isStuck = true;
                stop();
            } else {
                isStuck = false;
            }
            lastStuckCheck = tick;
            lastStuckCheckPos = pos;
        }
        if (path != null && !path.isDone()) {
            BlockPos node = path.getNextNodePos();
            long time = level.getGameTime();
            if (node.equals(timeoutCachedNode)) {
                timeoutTimer += time - lastTimeoutCheck;
            } else {
                timeoutCachedNode = node;
                double distance = pos.distanceTo(new Vec3(node.getX() + 0.5, node.getY(), node.getZ() + 0.5));
                timeoutLimit = mob.getSpeed() > 0.0F ? distance / mob.getSpeed() * 20.0 : 0.0;
                timeoutTimer = 0L;
            }
            if (timeoutLimit > 0.0 && timeoutTimer > timeoutLimit * 3.0) {
                timeoutPath();
            }
            lastTimeoutCheck = time;
        }
    }

    private void timeoutPath() {
        resetStuckTimeout();
        stop();
    }

    private void resetStuckTimeout() {
        timeoutCachedNode = null;
        timeoutTimer = 0L;
        timeoutLimit = 0.0;
        isStuck = false;
    }

    /**
     * Empty in this stub; Minecraft raises path nodes inside a cauldron by one block.
     */
    protected void trimPath() {
    }

    public boolean isDone() {
        return path == null || path.isDone();
    }

    public boolean isInProgress() {
        return !isDone();
    }

    public void stop() {
        this.path = null;
    }

    public boolean isStuck() {
        return isStuck;
    }

    protected boolean isInLiquid() {
        // Minecraft counts water, bubble columns and lava here; this stub counts only water, so
        // GroundPathNavigation.canUpdatePath misses lava.
        return mob.isInWater();
    }

    public void setCanFloat(boolean canFloat) {
        nodeEvaluator.setCanFloat(canFloat);
    }
}
