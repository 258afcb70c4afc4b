/*
 * Sends a character to the head of an unoccupied bed and puts it to sleep there, reusing its
 * remembered bedPos when it has one. The search is shared with MoveToBlockGoal, and isValidTarget
 * writes bedPos as a side effect, which canUse reads right after super.canUse.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public class SleepGoal extends MoveToBlockGoal {
    protected final PlayerLikeCharacter sleeper;

    public SleepGoal(PlayerLikeCharacter sleeper) {
        // Walks at speed 0.8 and searches 20 blocks across and 4 up and down for a bed.
        super(sleeper, 0.8D, 20, 4);
        this.sleeper = sleeper;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    public boolean canUse() {
        if ((sleeper.plkLevel().isDay() && !sleeper.isDepressed()) || sleeper.hasBed()) {
            // super.canUse runs its search before bedPos is read, so a bed found by isValidTarget
            // is the one checked for occupancy.
            return (sleeper.shouldSleep() && super.canUse() && !sleeper.plkLevel().getBlockState(sleeper.bedPos).getValue(BedBlock.OCCUPIED));
        } else {
            return super.canUse() && sleeper.shouldSleep();
        }
    }

    public void tick() {
        super.tick();

        // Sleeping starts only on the server side once the target is reached.
        if (this.isReachedTarget() && !this.sleeper.plkLevel().isClientSide()) {
            this.sleeper.getNavigation().stop();
            sleeper.startSleeping(this.blockPos);
            sleeper.bedPos = this.blockPos;
        }
    }

    public boolean isInterruptable() {
        // The goal can be interrupted only after a mob has hurt the sleeper.
        return this.sleeper.getLastHurtByMob() != null;
    }

    public double acceptedDistance() {
        // Arrival counts from 3 blocks away, since a bed cannot be stood in.
        return 3;
    }

    protected boolean findNearestBlock() {
        if (sleeper.hasBed()) {
            this.blockPos = sleeper.bedPos;
            return true;
        }
        return super.findNearestBlock();
    }

    protected boolean isValidTarget(LevelReader reader, BlockPos pos) {
        BlockState state = reader.getBlockState(pos);
        if (state.getBlock() instanceof BedBlock && state.getValue(BedBlock.PART) == BedPart.HEAD && !state.getValue(BedBlock.OCCUPIED)) {
            // Each checked position overwrites bedPos, so a failed search leaves it null.
            sleeper.bedPos = pos;
            return true;
        }
        sleeper.bedPos = null;
        return false;
    }
}
