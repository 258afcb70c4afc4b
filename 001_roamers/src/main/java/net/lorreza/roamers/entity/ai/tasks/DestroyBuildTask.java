/*
 * Demolishes a building that the character's land has flagged for removal, one block per mining
 * action. testIfCanStart picks the first flagged building. updateIndex then walks that building's
 * material positions nearest first, choosing a block and a tool for each. doUpdateTick walks to
 * the block, mines it and moves on, while doTick keeps the tool in hand and the head turned. When
 * a full pass finds every position already cleared, checkIfFinished removes the building type from
 * the land and the task ends.
 */
package net.lorreza.roamers.entity.ai.tasks;

import com.mojang.datafixers.util.Pair;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.Map;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.entity.ai.building.Land;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DestroyBuildTask extends Task {

    /**
     * The building being torn down. Its data supplies startPos and buildType, and its materials
     * map holds positions relative to startPos; null once the building is finished.
     */
    protected Pair<Land.BuildingData, Land.BuildingMaterials> queuedForRemoval;

    /**
     * Rank in the distance-sorted material list; starts at -1 so the first updateIndex lands on 0.
     */
    protected int index = -1;
    protected BlockPos minePos;
    protected BlockState mineState;
    /**
     * Set once every material position is cleared, which makes canContinue fail; stop resets it
     * for the next run.
     */
    protected boolean isDone;

    protected ItemStack tool;

    public DestroyBuildTask(PlayerLikeCharacter character) {
        super(character);
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Returns true at once while running. Otherwise only a character that can mine, has inventory
     * room and, as a descendant, has a valid land position and no assigned chore qualifies; the
     * first flagged building in the land's map is stored for start.
     */
    public boolean testIfCanStart() {
        if(isInUse) return true;
        if(character.getLand() == null) return false;
        if(character.canMine() && character.canContinueToMine()) {
            if(character.hasFullInventory()) return false;
            if(character instanceof PlayerDescendant descendant && (!descendant.getLand().hasValidLandPos()
                    || descendant.currentChore != PlayerDescendant.AssignedChore.NONE)) return false;

            for(Map.Entry<Land.BuildingData, Land.BuildingMaterials> pair : character.getLand().getBuildings().entrySet()) {
                if (pair.getValue().flaggedForRemoval) {
                    this.queuedForRemoval = new Pair<>(pair.getKey(), pair.getValue());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean shouldStart() {
        return this.testIfCanStart();
    }

    @Override
    public void start() {
        // Set before updateIndex, because findTool may replace it with MINING, CHOPPING or DIGGING
        // for the first block.
        character.setCurrentActivity(PlayerLikeCharacter.Activity.DEMOLISHING);
        updateIndex();
        if (!isDone) {
            // updateIndex has already chosen the tool for the first block.
            this.character.setItemInHand(InteractionHand.MAIN_HAND, tool);
        }else {
            tool = null;
        }
        super.start();
    }

    @Override
    public int getUpdateTime() {
        return 1;
    }

    /**
     * The relative positions are re-sorted on every call by the squared distance from their world
     * position to the character's current position, so the order follows the character as it
     * moves; index then picks the entry at that rank.
     */
    protected void updateIndex() {
        index++;
        // Must run before the lookup: it turns an index past the end back to 0, or marks the task
        // done so no lookup happens.
        checkIfFinished();
        if (isDone) return;
        minePos = this.queuedForRemoval.getSecond().materials.keySet().stream().sorted(Comparator.comparingDouble(
                (bp) -> bp.offset(this.queuedForRemoval.getFirst().startPos).distToCenterSqr(this.character.position())
        )).toList().get(index).offset(this.queuedForRemoval.getFirst().startPos);
        mineState = character.level().getBlockState(minePos);
        // Each block gets the tool that suits it, so the next doTick holds that one.
        tool = this.findTool(mineState);
    }

    /**
     * Acts only once index has run past the last material. It restarts at 0 and counts positions
     * that now hold ignorable blocks: with 5 materials and 5 cleared, the building type is dropped
     * and the task is done, while 4 cleared means another pass over all 5.
     */
    protected void checkIfFinished() {
        if(this.queuedForRemoval != null && this.index >= this.queuedForRemoval.getSecond().materials.size()) {
            index = 0;
            if(this.queuedForRemoval != null) {
                int i = 0;
                for(BlockPos blockPos : this.queuedForRemoval.getSecond().materials.keySet()) {
                    if(shouldIgnore(character.level().getBlockState(blockPos.offset(this.queuedForRemoval.getFirst().startPos)))) i++;
                }
                if (i >= this.queuedForRemoval.getSecond().materials.size()) {
                    character.getLand().removeBuildType(this.queuedForRemoval.getFirst().buildType);
                    isDone = true;
                    queuedForRemoval = null;
                }
            }
        }
    }

    @Override
    public boolean canContinue() {
        return this.character.getLand() != null && this.character.canContinueToMine() && !isDone;
    }

    @Override
    public void doUpdateTick() {
        // Nothing chosen yet, or the building is finished.
        if(this.minePos == null || this.mineState == null) return;
        // Air, plants and ignored blocks count as already removed, so they are passed over without
        // any cooldown.
        if(shouldIgnore(mineState)) {
            updateIndex();
            return;
        }
        if(!TaskUtils.isInRange(character, this.minePos)) {
            TaskUtils.moveTo(this.character, this.minePos, 0.9D, false);
            return;
        }
        if(this.character.miningCooldown <= 0) {
            // Drops count as earned if the held tool suits the block or the block needs no
            // particular tool.
            boolean goodtool = (this.tool != null && this.tool.isCorrectToolForDrops(this.mineState)) || !this.mineState.requiresCorrectToolForDrops();
            TaskUtils.mineBlockWithTool(this.character, tool != null ? tool : ItemStack.EMPTY, this.minePos, this.mineState, goodtool, MineTask.getDamage(this.character));
            // Ten-tick pause before the next hit; the next block is picked right away so doTick
            // can switch tools in the meantime.
            this.character.miningCooldown = 10;
            updateIndex();
        }
    }

    @Override
    public void stop() {
        character.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
        // Gives a stopped run one last chance to notice a fully cleared building and remove it
        // from the land.
        checkIfFinished();
        super.stop();
        // Cleared after super.stop so the next start begins with isDone false.
        isDone = false;
    }

    public boolean isInterruptable() {
        return false;
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Land-ignored blocks, replaceable blocks and plants all count as already gone.
     */
    protected static boolean shouldIgnore(BlockState state) {
        return Land.isIgnoredBlock(state) || TaskUtils.isReplaceableOrPlant(state);
    }

    @Override
    public void doTick() {
        if(this.minePos == null || this.mineState == null) return;
        if(!shouldIgnore(mineState)) {
            if(tool != null) {
                // Re-equips only when the item type differs, so the stored stack is not swapped in
                // on every tick.
                if(!character.getItemInHand(InteractionHand.MAIN_HAND).is(tool.getItem()))
                    this.character.setItemInHand(InteractionHand.MAIN_HAND, tool);
            }
            TaskUtils.lookAt(this.character, this.minePos);
        }
    }

    /**
     * Picks an activity from the block's tool tag, pickaxe first, then asks the character for the
     * tool that activity needs; if no tag matches, the activity set earlier stays. Leaves with no
     * needed tool fall back to a hoe, and anything else gets an empty stack.
     */
    protected ItemStack findTool(BlockState bstate) {
        if (bstate.is(BlockTags.MINEABLE_WITH_PICKAXE)) {
            this.character.setCurrentActivity(PlayerLikeCharacter.Activity.MINING);
        } else if (bstate.is(BlockTags.MINEABLE_WITH_AXE)) {
            this.character.setCurrentActivity(PlayerLikeCharacter.Activity.CHOPPING);
        } else if (bstate.is(BlockTags.MINEABLE_WITH_SHOVEL)) {
            this.character.setCurrentActivity(PlayerLikeCharacter.Activity.DIGGING);
        }
        if (this.character.getNeededToolType(character.getCurrentActivity()) != null) {
            return this.character.getTaggedItemsInInventory(this.character.getNeededToolType(character.getCurrentActivity()));
        } else if (bstate.is(BlockTags.LEAVES)) {
            this.character.setCurrentActivity(PlayerLikeCharacter.Activity.CHOPPING);
            return this.character.getTaggedItemsInInventory(PlayerLikeCharacter.HOES);
        }
        return ItemStack.EMPTY;
    }
}
