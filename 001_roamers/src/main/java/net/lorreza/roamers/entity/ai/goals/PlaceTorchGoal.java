/*
 * Lights dark spots around a character by placing torches while the config allows it. Without
 * torches in the inventory it asks for one to be crafted instead of running. Otherwise it starts
 * when the raw light at the character's position is below 5, picks a spot, walks there and places
 * a torch. It picks a new spot whenever the old one is cleared.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class PlaceTorchGoal extends ControlledTickGoal {

    protected final PlayerLikeCharacter plk;
    protected BlockPos torchPos;
    protected int tryTicks;

    /**
     * True from start until stop, and readable from outside the goal.
     */
    public boolean isInUse;
    
    public PlaceTorchGoal(PlayerLikeCharacter plk) {
        super(plk);
        this.plk = plk;

        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (RoamersMod.CONFIG.allowTorchPlacing && !plk.hasItemsInInventory(Items.TORCH)) {
            // Only sets the crafting wish when no other item is already wanted.
            if (plk.wantsToCraftItem == null) {
                plk.wantsToCraftItem = Items.TORCH;
            }
            return false;
        }

        return RoamersMod.CONFIG.allowTorchPlacing && tryTicks > -600 && tryTicks < 600 && plk.plkLevel().getRawBrightness(plk.blockPosition(), 0) < 5;
    }

    @Override
    public void start() {
        isInUse = true;
        torchPos = null;
        tryTicks = 0;

        setTorchPos();
    }

    @Override
    public void doUpdateTick() {
        if (torchPos != null) {
            if (plk.plkLevel().getRawBrightness(torchPos, 0) < 5) {
                // The block under the spot must accept a torch. setTorchPos uses the same pairing:
                // a standing block as support and the space above it for the torch.
                if (TaskUtils.isValidBlockToPlaceOn(plk, torchPos.below(), Blocks.TORCH.defaultBlockState())) {
                    // Waits for a running swing as well as for distance before placing. Each such
                    // approach update raises tryTicks by one.
                    if (!TaskUtils.isInRange(plk, torchPos) || plk.swinging) {
                        TaskUtils.lookAndMoveTo(plk, torchPos, 0.9, false);
                        tryTicks++;
                        return;
                    }

                    TaskUtils.placeBreakableBlock(plk, torchPos, Blocks.TORCH.defaultBlockState());
                    torchPos = null;
                }
            }
        } else {
            setTorchPos();
        }

        tryTicks--;
    }

    @Override
    public void doTick() {

    }
    
    private void setTorchPos() {
        if (TaskUtils.isValidBlockToPlaceOn(plk, plk.blockPosition(), Blocks.TORCH.defaultBlockState())) {
            torchPos = plk.blockPosition().above();
        } else {
            torchPos = TaskUtils.getTorchPlacement(plk, 4, 2);
        }
    }

    @Override
    public void stop() {
        isInUse = false;
        tryTicks = 0;
        torchPos = null;
    }
}
