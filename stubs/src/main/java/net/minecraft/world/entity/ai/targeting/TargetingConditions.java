// Stand-in for net.minecraft.world.entity.ai.targeting.TargetingConditions (Minecraft 1.21.1): range, predicate, combat and line-of-sight test for picking targets.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions ignoreInvisibilityTesting() {
        this.testInvisible = false;
        return this;
    }

    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /**
     * Whether {@code source} may pick {@code target}: not itself, target visible to anyone, selector
     * passes, for combat attackable and not peaceful, within range (shrunk for invisible targets) and,
     * for mobs, in line of sight.
     */
    public boolean test(@Nullable LivingEntity source, LivingEntity target) {
        if (source == target || !target.canBeSeenByAnyone()) {
            return false;
        }
        if (selector != null && !selector.test(target)) {
            return false;
        }
        if (source == null) {
            return !isCombat || target.canBeSeenAsEnemy() && target.level().getDifficulty() != Difficulty.PEACEFUL;
        }
        if (isCombat && (!source.canAttack(target) || !source.canAttackType(target.getType()) || source.isAlliedTo(target))) {
            return false;
        }
        if (range > 0.0) {
            // This stub shrinks the range only for invisibility, to 0.07; Minecraft's visibility
            // factor also grows with armor worn while invisible and drops for sneaking or a
            // matching mob head.
            double visibility = testInvisible && target.isInvisible() ? 0.07 : 1.0;
            double max = Math.max(range * visibility, 2.0);
            if (source.distanceToSqr(target.getX(), target.getY(), target.getZ()) > max * max) {
                return false;
            }
        }
        return !checkLineOfSight || !(source instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
    }
}
