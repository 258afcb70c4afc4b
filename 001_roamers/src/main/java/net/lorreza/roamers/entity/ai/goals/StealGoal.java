/*
 * Makes a character raid chests when bandit stealing is turned on in the config, reusing
 * UseChestGoal for finding a chest and taking items. When the goal stops at a chest where
 * isValidSlot fails, the thief swings and breaks the chest.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.events.RemoveBlockEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;

public class StealGoal extends UseChestGoal {
    public StealGoal(PlayerLikeCharacter thief) {
        super(thief, true, false);
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean canUse() {
        return RoamersMod.CONFIG.doBanditStealing && super.canUse();
    }

    public void stop() {
        if (this.mob.level().getBlockState(this.blockPos).getBlock() instanceof ChestBlock && !this.isValidSlot()) {
            plike.swing(InteractionHand.MAIN_HAND);
            // The chest's drops are spawned here, so destroyBlock is called with drops off to
            // avoid dropping them twice.
            Block.dropResources(this.mob.level().getBlockState(this.blockPos), this.mob.level(), this.blockPos);
            RemoveBlockEvent.execute(mob.level(), blockPos);
            this.mob.level().destroyBlock(this.blockPos, false);
        }
        super.stop();
    }

    public boolean isValidTarget(LevelReader reader, BlockPos pos) {
        // Any chest block is a target, with no further checks.
        return reader.getBlockState(pos).getBlock() instanceof ChestBlock;
    }

    @Override
    public int findItems() {
        return searchForItemsToTake(chestEntity, null);
    }
}
