/*
 * Walks an idle character back toward its home position once it has strayed more than 30 blocks
 * from it. It reuses random stroll, with a 120-tick interval, for scheduling and overrides only
 * the target position.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.phys.Vec3;

public class MoveToHomeGoal extends RandomStrollGoal {

    protected final AbstractCharacter chr;

    public MoveToHomeGoal(AbstractCharacter chr, double speedModifier) {
        super(chr, speedModifier, 120);
        this.chr = chr;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // chr must be a PlayerLikeCharacter for the activity check. The stroll condition is
        // checked first, then home must be set, farther than 30 blocks away, and the activity
        // idle.
        return super.canUse() && chr.getHomePos() != null && !chr.getHomePos().closerToCenterThan(chr.position(), 30) && ((PlayerLikeCharacter) chr).getCurrentActivity() == PlayerLikeCharacter.Activity.IDLE;
    }

    @Override
    public boolean isInterruptable() {
        // Only gives way to other goals while the character is aggressive or has a target.
        return chr.isAggressive() || chr.getTarget() != null;
    }

    @Override
    public boolean canContinueToUse() {
        return super.canContinueToUse() && chr.getHomePos() != null;
    }

    @Override
    public Vec3 getPosition() {
        if (chr.getHomePos() != null) {
            // Too far from home to path there directly, so wander instead
            if (!chr.getHomePos().closerToCenterThan(chr.position(), 200)) {
                return super.getPosition();
            }
            // Targets the integer corner coordinates of the home block, not its center.
            return new Vec3(chr.getHomePos().getX(), chr.getHomePos().getY(), chr.getHomePos().getZ());
        }
        return null;
    }
}
