/*
 * Extends the base door goal so a character also opens and closes fence gates along its route.
 * canUse scans the early nodes of the current path for a wooden door one block above a node, or a
 * fence gate at the node itself. If none is found, it falls back to the blocks at and above the
 * character's own position. It leaves doorPos set together with one of the two flags. setOpen and
 * isOpen act on the gate directly when hasFenceGate is set, and otherwise defer to the base door
 * handling.
 */
package net.lorreza.roamers.entity.ai.goals;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.navigation.PlayerLikePathNavigation;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

public class InteractWithDoorsAndGatesGoal extends OpenDoorGoal
{

    protected final PlayerLikeCharacter character;
    /**
     * True when doorPos points at a fence gate; selects the gate branch in setOpen and isOpen.
     */
    protected boolean hasFenceGate = false;

    public InteractWithDoorsAndGatesGoal(PlayerLikeCharacter character, boolean open)
    {
        super(character, open);
        this.character = character;
    }

    @Override
    public boolean canUse()
    {
        // Assumes the character uses PlayerLikePathNavigation; any other navigation type throws a
        // ClassCastException at this cast.
        PlayerLikePathNavigation navigation = (PlayerLikePathNavigation) this.character.getNavigation();
        Path path = navigation.getPath();
        if (path != null && !path.isDone())
        {
            // Checks nodes from the start of the path up to two past the next one. If the next
            // index is 3 and the path has 10 nodes, nodes 0 to 4 are tested.
            for (int i = 0; i < Math.min(path.getNextNodeIndex() + 2, path.getNodeCount()); ++i)
            {
                Node node = path.getNode(i);
                this.doorPos = node.asBlockPos();
                // Uses the character's own Y, so only horizontal distance counts, within the
                // square root of 3, about 1.7 blocks.
                if (this.mob.distanceToSqr(this.doorPos.getX(), this.mob.getY(), this.doorPos.getZ()) <= 3D)
                {
                    this.hasDoor = DoorBlock.isWoodenDoor(this.mob.level(), this.doorPos.above());
                    if (this.hasDoor)
                    {
                        // doorPos is raised to the door block, so the base door code acts on the
                        // door itself.
                        this.doorPos = this.doorPos.above();
                        return true;
                    }

                    this.hasFenceGate = this.character.level().getBlockState(this.doorPos).getBlock() instanceof FenceGateBlock;
                    if (this.hasFenceGate)
                    {
                        return true;
                    }
                }
            }

            // Nothing matched along the path, so the character's own position is tried: a door one
            // block up, or a gate at foot level.
            this.doorPos = this.mob.blockPosition().above();
            this.hasDoor = DoorBlock.isWoodenDoor(this.mob.level(), this.doorPos);
            this.hasFenceGate = this.character.level().getBlockState(this.doorPos.below()).getBlock() instanceof FenceGateBlock;
            if (this.hasFenceGate)
            {
                // Moved down to the gate so later open and close calls address it.
                this.doorPos = this.doorPos.below();
            }
            return this.hasDoor || this.hasFenceGate;
        }
        else
        {
            return false;
        }
    }

    protected void setOpen(boolean b)
    {
        if (this.hasFenceGate)
        {
            BlockState blockState = this.character.level().getBlockState(this.doorPos);
            if (blockState.getBlock() instanceof FenceGateBlock)
            {
                // Toggling only on a real change avoids an extra swing and sound when the gate is
                // already in the wanted state.
                if (blockState.getValue(FenceGateBlock.OPEN) != b)
                {
                    this.mob.swing(InteractionHand.MAIN_HAND);
                    toggleFenceGate(this.character, this.doorPos, b);
                }
            }
        }
        else if (this.hasDoor)
        {
            // Doors are left to the base implementation after the arm swing.
            this.mob.swing(InteractionHand.MAIN_HAND);
            super.setOpen(b);
        }
    }

    protected boolean isOpen()
    {
        if (this.hasFenceGate)
        {
            BlockState blockState = this.character.level().getBlockState(this.doorPos);
            if (blockState.getBlock() instanceof FenceGateBlock)
            {
                return blockState.getValue(FenceGateBlock.OPEN);
            }
            else
            {
                // The gate is gone, so the flag is cleared and later calls fall through to the
                // door branch.
                this.hasFenceGate = false;
                return false;
            }
        }
        else
        {
            return super.isOpen();
        }
    }

    public static void toggleFenceGate(PlayerLikeCharacter character, BlockPos fenceGatePos, boolean open)
    {
        // Changes only the OPEN property, so the gate keeps its facing and other state, then plays
        // the matching sound. A null player in playSound means every nearby player hears it.
        character.swing(InteractionHand.MAIN_HAND);
        character.level().setBlockAndUpdate(fenceGatePos,
                character.level().getBlockState(fenceGatePos).setValue(FenceGateBlock.OPEN, open));
        character.level().playSound(null, fenceGatePos,
                open ? SoundEvents.FENCE_GATE_OPEN : SoundEvents.FENCE_GATE_CLOSE, SoundSource.BLOCKS, 1F, 1F);
    }

}
