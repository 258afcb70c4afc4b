// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal (Minecraft 1.21.1): base of target-picking goals (keeps or drops the target).
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

public abstract class TargetGoal extends Goal {
    private static final int EMPTY_REACH_CACHE = 0;
    private static final int CAN_REACH_CACHE = 1;
    private static final int CANT_REACH_CACHE = 2;
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    private int reachCache;
    private int reachCacheTime;
    private int unseenTicks;
    @Nullable protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    /** Keeps the target while it is attackable, within follow range and (if required) seen recently. */
    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        if (target == null) {
            target = targetMob;
        }
        if (target == null || !mob.canAttack(target)) {
            return false;
        }
        // This stub keeps a target on the mob's own scoreboard team, while Minecraft's
        // canContinueToUse returns false for it.
        double range = getFollowDistance();
        if (mob.distanceToSqr(target) > range * range) {
            return false;
        }
        if (mustSee) {
            if (mob.getSensing().hasLineOfSight(target)) {
                unseenTicks = 0;
            } else if (++unseenTicks > reducedTickDelay(unseenMemoryTicks)) {
                return false;
            }
        }
        mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() {
        return mob.getAttributes().hasAttribute(Attributes.FOLLOW_RANGE) ? mob.getAttributeValue(Attributes.FOLLOW_RANGE) : 16.0;
    }

    @Override
    public void start() {
        reachCache = EMPTY_REACH_CACHE;
        reachCacheTime = 0;
        unseenTicks = 0;
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }

    /** Whether the target passes the conditions, lies in the restriction and (if required) can be reached. */
    protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(mob, target) || !mob.isWithinRestriction(target.blockPosition())) {
            return false;
        }
        if (mustReach) {
            if (--reachCacheTime <= 0) {
                reachCache = EMPTY_REACH_CACHE;
            }
            if (reachCache == EMPTY_REACH_CACHE) {
                reachCache = canReach(target) ? CAN_REACH_CACHE : CANT_REACH_CACHE;
            }
            return reachCache != CANT_REACH_CACHE;
        }
        return true;
    }

    private boolean canReach(LivingEntity target) {
        reachCacheTime = reducedTickDelay(10 + mob.getRandom().nextInt(5));
        Path path = mob.getNavigation().createPath(target, 0);
        if (path == null) {
            return false;
        }
        Node end = path.getEndNode();
        if (end == null) {
            return false;
        }
        int dx = end.x - target.getBlockX();
        int dz = end.z - target.getBlockZ();
        return dx * dx + dz * dz <= 2.25;
    }
}
