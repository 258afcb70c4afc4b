/*
 * Drives a character through the land's current building blueprint one entry at a time, mining
 * blocks that are in the way and placing the block each entry asks for. shouldStart turns the
 * blueprint materials into the iterator list of absolute positions. The materials are keyed by
 * offsets from startPos, and shouldStart picks the entry at index. doUpdateTick then works on
 * buildingPos and buildingBlock until the world matches and moves on to the next entry. tick runs
 * a countdown that now and then restarts a checking pass from the first entry, using checkIndex
 * and the positions gathered in checkIterator to decide when the whole building has been seen.
 */
package net.lorreza.roamers.entity.ai.tasks;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.entity.ai.building.Land;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class BuildingTask extends Task {
    /**
     * Ticks counted by tick before a checking pass restarts from the first entry; a checking pass
     * then gets up to 500 more ticks.
     */
    private static final int REFRESH_TIME = 1000;
    /**
     * The land's building and materials pair being worked on, set in shouldStart and cleared in
     * stop.
     */
    protected Pair<Land.BuildingData, Land.BuildingMaterials> buildingPair;
    public BlockState buildingBlock;
    public BlockPos buildingPos;
    /**
     * Blueprint entries as absolute position and wanted state, rebuilt on every shouldStart, in
     * the iteration order of the materials map.
     */
    private List<Pair<BlockPos, BlockState>> iterator = new ArrayList<>();
    /**
     * Distinct positions already handled; when its size reaches the iterator's, tick treats the
     * building as fully seen.
     */
    private List<BlockPos> checkIterator = new ArrayList<>();
    /**
     * Build cursor into iterator; lastIndex saves it while a checking pass runs from 0, so
     * building resumes where it left off.
     */
    private int index;
    private int lastIndex;
    private boolean isDone;
    /**
     * Equals REFRESH_TIME only on the tick that resumes building, reaches 0 on the tick that
     * starts checking, and is negative while checking.
     */
    private int refreshCheck = REFRESH_TIME;
    /**
     * When true, updateIndex and getIndex use checkIndex instead of index.
     */
    private boolean checking;
    protected int checkIndex;

    public BuildingTask(PlayerLikeCharacter character) {
        super(character);
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
    }

    /**
     * Read-only form of shouldStart: it applies the same gates but builds a throwaway list and
     * never touches iterator, buildingPair or the current target. An active task always passes. A
     * stale index wraps to 0, so index 7 with 5 entries reads entry 0. It passes if that spot
     * already matches or the item is carried; otherwise it still tells the builder manager which
     * block is missing.
     */
    public boolean testIfCanStart() {
        if (this.isInUse) return true;
        if (character.getLand() == null) return false;
        if (character.canBuild() && character.canContinueToBuild()) {
            if (!character.hasFullInventory()) {
                if (character instanceof PlayerDescendant descendant) {
                    if (!descendant.getLand().hasValidLandPos()) return false;
                    if (descendant.currentChore != PlayerDescendant.AssignedChore.NONE) return false;
                }
                Pair<Land.BuildingData, Land.BuildingMaterials> pair = character.getLand().getCurrentlyBuilding();
                if (pair != null) {
                    if (!pair.getSecond().finishedBuilding && !pair.getSecond().flaggedForRemoval) {
                        if (pair.getFirst().buildType == Land.BuildType.NONE) return false;
                        List<Pair<BlockPos, BlockState>> pairs = new ArrayList<>();
                        pair.getSecond().materials.forEach((pos, defaultBlockState) -> pairs.add(Pair.of(pos.offset(pair.getFirst().startPos), defaultBlockState)));
                        if (!pairs.isEmpty()) {
                            int i = this.index;
                            if (i >= pairs.size()) i = 0;
                            BlockState state = character.level().getBlockState(pairs.get(i).getFirst());
                            if (this.character.getLand().isSameOrSimilarBlock(state, pairs.get(i).getSecond()) || this.hasBuildingItems(pairs.get(i).getSecond())) {
                                return true;
                            } else {
                                this.syncBuildingBlock(pairs.get(i).getSecond().getBlock());
                                return false;
                            }
                        } else return this.hasBuildingItems(this.buildingBlock);
                    } else return false;
                } else return false;
            } else return false;
        } else return false;
    }

    /**
     * Rebuilds iterator and sets buildingPair and the target from index, wrapped to 0 when out of
     * range. If the spot already matches, it starts at once, because doUpdateTick will just
     * advance past it. Otherwise it names the wanted block to the builder manager and starts only
     * if the character carries that block.
     */
    @Override
    public boolean shouldStart() {
        if (character.getLand() == null) return false;
        if (character.canBuild() && character.canContinueToBuild()) {
            if (!character.hasFullInventory()) {
                if (character instanceof PlayerDescendant descendant) {
                    if (!descendant.getLand().hasValidLandPos()) return false;
                    if (descendant.currentChore != PlayerDescendant.AssignedChore.NONE) return false;
                }
                Pair<Land.BuildingData, Land.BuildingMaterials> pair = character.getLand().getCurrentlyBuilding();
                if (pair != null) {
                    if (!pair.getSecond().finishedBuilding && !pair.getSecond().flaggedForRemoval) {
                        this.iterator = new ArrayList<>();
                        pair.getSecond().materials.forEach((pos, defaultBlockState) -> iterator.add(Pair.of(pos.offset(pair.getFirst().startPos), defaultBlockState)));
                        if (!iterator.isEmpty()) {
                            this.buildingPair = pair;
                            if (index >= iterator.size()) index = 0;
                            this.buildingPos = iterator.get(this.index).getFirst();
                            this.buildingBlock = iterator.get(this.index).getSecond();
                            if (this.character.getLand().isSameOrSimilarBlock(this.character.level().getBlockState(buildingPos), buildingBlock)) return true;
                            this.syncBuildingBlock(this.buildingBlock.getBlock());
                            return this.hasBuildingItems(this.buildingBlock);
                        } else return false;
                    } else return false;
                } else return false;
            } else return false;
        } else return false;
    }

    /**
     * Ends on aggression, a full inventory, no current building, a missing item for the current
     * target, or once a pass has reached the end and set isDone; ignored targets count as in
     * stock.
     */
    @Override
    public boolean canContinue() {
        if (character.getLand() == null) return false;
        if (!character.canBuild() || !character.canContinueToBuild() || character.isAggressive() || character.hasFullInventory()) return false;
        if (character.getLand().getCurrentlyBuilding() == null) return false;
        if (!this.hasBuildingItems(this.buildingBlock)) return false;
        return !iterator.isEmpty() && !this.isDone;
    }

    /**
     * index is saved into lastIndex because the first tick, with refreshCheck at REFRESH_TIME,
     * restores index from lastIndex and reloads the target from it.
     */
    @Override
    public void start() {
        super.start();
        this.lastIndex = this.index;
        this.checkIndex = 0;
        this.checking = false;
        this.refreshCheck = REFRESH_TIME;
        this.isDone = false;
        if (this.buildingBlock != null) this.syncBuildingBlock(this.buildingBlock.getBlock());
        character.setCurrentActivity(PlayerLikeCharacter.Activity.BUILDING);
    }

    @Override
    public void stop() {
        super.stop();
        this.isDone = false;
        // shouldStart builds a fresh list before the next start, so the seen positions go too.
        this.iterator = null;
        this.checkIterator.clear();
        this.checkIndex = 0;
        // The last target is passed to the builder manager only outside a checking pass.
        if (this.buildingBlock != null && !this.checking) this.syncBuildingBlock(this.buildingBlock.getBlock());
        this.checking = false;
        this.buildingPair = null;
        character.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    /**
     * Advances whichever cursor is active, checkIndex during a checking pass and index otherwise;
     * getIndex reads the same one.
     */
    private void updateIndex() {
        if (this.checking) {
            this.checkIndex++;
        } else this.index++;
    }

    private int getIndex() {
        return this.checking ? this.checkIndex : this.index;
    }

    public boolean isIgnoredBlock(BlockState state) {
        return Land.isIgnoredBlock(state);
    }

    /**
     * Skips an entry that needs no work. An air entry in a crop or animal farm blueprint records
     * its spot as that farm's position, so the last such entry passed wins. Past the final entry,
     * the land is asked whether the building is complete, index wraps to 0 and the task marks
     * itself done.
     */
    protected void handleIgnoredBlock() {
        if (buildingBlock.isAir()) {
            switch (buildingPair.getFirst().buildType) {
                case CROP_FARM -> this.character.cropFarmPos = buildingPos;
                case ANIMAL_FARM -> this.character.animalFarmPos = buildingPos;
            }
        }
        this.updateIndex();
        if (this.getIndex() < iterator.size()) {
            this.buildingPos = iterator.get(this.getIndex()).getFirst();
            this.buildingBlock = iterator.get(this.getIndex()).getSecond();
            this.syncBuildingBlock(this.buildingBlock.getBlock());
        } else {
            character.getLand().checkIfFinishedBuilding(buildingPair.getFirst(), iterator);
            this.index = 0;
            this.isDone = true;
        }
    }

    /**
     * Works on one entry per call, chosen by what stands at buildingPos. Ignored entries are
     * skipped. A solid block that matches counts as placed and the cursor advances. A solid block
     * that differs is mined once in range. A replaceable spot gets the block if the character
     * carries it. If the item is missing, nothing happens here, and canContinue then ends the
     * task.
     */
    public void doUpdateTick() {
        if (this.buildingBlock != null && this.buildingPos != null) {
            if (this.isIgnoredBlock(this.buildingBlock)) {
                // Ignored entries are still recorded, so checkIterator can reach the full count.
                if (!checkIterator.contains(this.buildingPos)) checkIterator.add(this.buildingPos);
                this.handleIgnoredBlock();
                return;
            }
            BlockState state = character.level().getBlockState(buildingPos);
            if (!TaskUtils.isReplaceableOrPlant(state)) {
                if (!checkIterator.contains(this.buildingPos)) checkIterator.add(this.buildingPos);
                if (this.character.getLand().isSameOrSimilarBlock(state, this.buildingBlock)) {
                    this.updateIndex();
                    if (this.getIndex() < iterator.size()) {
                        this.character.getLand().placedBlock(character.getLand().currentlyBuilding.getFirst(), this.buildingPos);
                        this.buildingPos = iterator.get(this.getIndex()).getFirst();
                        this.buildingBlock = iterator.get(this.getIndex()).getSecond();
                        this.syncBuildingBlock(this.buildingBlock.getBlock());
                    } else {
                        character.setWantedCraftingItem(null);
                        character.getLand().checkIfFinishedBuilding(buildingPair.getFirst(), iterator);
                        this.index = 0;
                        this.isDone = true;
                    }
                } else {
                    // During a checking pass the character does not turn toward the block, but it
                    // still walks to it and mines it.
                    if (!this.checking) TaskUtils.lookAt(character, this.buildingPos);
                    if (TaskUtils.isInRange(character, this.buildingPos)) {
                        ItemStack tool = TaskUtils.getToolForBlock(character, state);
                        if (!character.swinging) {
                            TaskUtils.mineBlockWithTool(character, tool, this.buildingPos, state, tool.isCorrectToolForDrops(state), 0);
                            // tick returns early while buildingCooldown is positive, so the task
                            // pauses between swings.
                            character.buildingCooldown = 15;
                        }
                    } else TaskUtils.moveTo(character, this.buildingPos, 0.9, false);
                }
            } else if (character.hasItemsInInventory(this.buildingBlock.getBlock().asItem())) {
                TaskUtils.lookAt(character, this.buildingPos);
                // The needed item goes into the main hand before placing.
                character.setItemSlot(EquipmentSlot.MAINHAND, character.getItemsInInventory(this.buildingBlock.getBlock().asItem()));
                if (TaskUtils.isInRange(character, this.buildingPos)) {
                    // canPlaceBlock is false while the character is within 1.1 blocks of the
                    // spot's center, so it steps two blocks diagonally away first (one block
                    // away it can still stand that close and would never move on).
                    if (this.canPlaceBlock(this.buildingPos)) {
                        if (!character.swinging && this.placeBuildingBlock(this.buildingPos, this.buildingBlock)) {
                            if (!checkIterator.contains(this.buildingPos)) checkIterator.add(this.buildingPos);
                            this.character.getLand().placedBlock(character.getLand().currentlyBuilding.getFirst(), this.buildingPos);
                            // The target is cleared first; if updateIndex then runs past the end,
                            // it stays null, and hasBuildingItems(null) also makes canContinue
                            // fail.
                            this.buildingPos = null;
                            this.buildingBlock = null;
                            character.setWantedCraftingItem(null);
                            character.buildingCooldown = 15;
                            this.updateIndex();
                            if (this.getIndex() < iterator.size()) {
                                this.buildingPos = iterator.get(this.getIndex()).getFirst();
                                this.buildingBlock = iterator.get(this.getIndex()).getSecond();
                                this.syncBuildingBlock(this.buildingBlock.getBlock());
                            } else {
                                character.getLand().checkIfFinishedBuilding(buildingPair.getFirst(), iterator);
                                this.index = 0;
                                this.isDone = true;
                            }
                        }
                    } else TaskUtils.moveTo(character, this.buildingPos.offset(2, 0, 2), 0.85, true);
                } else TaskUtils.moveTo(character, this.buildingPos, 0.9, false);
            }
        }
    }

    public boolean isInterruptable() {
        // Interruptable when the character should sleep or the current build type is not an NBT
        // build, so NBT builds otherwise run on.
        return character.shouldSleep() || !character.getLand().currentBuildType.isNBT();
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    public void tick() {
        // The whole tick is skipped while on cooldown, including the countdown.
        if (character.buildingCooldown > 0) return;
        // A building already marked finished ends the task before any list access.
        if (character.getLand().currentlyBuilding != null && character.getLand().currentlyBuilding.getSecond().finishedBuilding) {
            this.isDone = true;
            return;
        }
        // Entering building mode: restore the saved build cursor and its target. This runs on the
        // first tick after start and after each checking pass that catches up.
        if (this.refreshCheck == REFRESH_TIME) {
            this.index = this.lastIndex;
            this.lastIndex = 0;
            this.checkIndex = 0;
            this.buildingPos = iterator.get(this.index).getFirst();
            this.buildingBlock = iterator.get(this.index).getSecond();
        }
        // Example: starting at 1000, after 1000 counted ticks it hits 0 and a checking pass begins
        // at entry 0; the pass then runs while the value goes -1, -2 and so on.
        this.refreshCheck--;
        if (this.refreshCheck <= 0) {
            if (this.refreshCheck == 0) {
                this.lastIndex = this.index;
                this.index = 0;
                this.checkIndex = 0;
                this.checking = true;
                this.buildingPos = iterator.get(0).getFirst();
                this.buildingBlock = iterator.get(0).getSecond();
            } else {
                // Every position has been seen once, so the building is reported, all cursors and
                // the check list are reset, and the task ends.
                if (checkIterator.size() >= iterator.size()) {
                    this.buildingPos = null;
                    this.buildingBlock = null;
                    this.syncBuildingBlock(null);
                    character.setWantedCraftingItem(null);
                    this.index = 0;
                    this.checkIndex = 0;
                    this.lastIndex = 0;
                    this.checking = false;
                    character.getLand().checkIfFinishedBuilding(buildingPair.getFirst(), iterator);
                    checkIterator.clear();
                    this.isDone = true;
                    return;
                }
                // The checking pass has caught up with every position recorded so far, so the
                // countdown resets and the next tick resumes building at lastIndex; a pass still
                // behind at -500 ends the task instead.
                if (this.checkIndex >= checkIterator.size()) {
                    this.refreshCheck = REFRESH_TIME;
                    this.checking = false;
                    return;
                } else if (this.refreshCheck <= -500) this.isDone = true;
            }
        }
        // The early returns above skip this call for that tick.
        super.tick();
    }

    @Override
    public void doTick() {
        this.doUpdateTick();
    }

    /**
     * Returns true only when a block was put down. It refuses when nothing is being built, when
     * the character is within 1.1 blocks of the spot's center, when the spot is blacklisted, when
     * the item is not carried, or when that block type is already there.
     */
    public boolean placeBuildingBlock(BlockPos pos, BlockState state) {
        if (character.getLand().getCurrentlyBuilding() == null) return false;
        if (!this.canPlaceBlock(pos)) return false;
        if (buildingPair.getSecond().blacklisted.contains(pos)) return false;
        if (character.hasItemsInInventory(state.getBlock().asItem()) && !character.level().getBlockState(pos).is(state.getBlock())) {
            // A bed needs two free cells. Directions are tried north, south, east, then west, but
            // only the first whose pair is replaceable is attempted, so a failed placement there
            // returns false without trying the rest. The facing is set on the task's
            // buildingBlock, and bedPos records the second cell.
            if (state.getBlock() instanceof BedBlock) {
                if (TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos)) &&
                        TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos.north()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
                    if (TaskUtils.placeBlock(character, pos, bstate)) {
                        character.bedPos = pos.north();
                        return true;
                    }
                } else if (TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos)) &&
                        TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos.south()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
                    if (TaskUtils.placeBlock(character, pos, bstate)) {
                        character.bedPos = pos.south();
                        return true;
                    }
                } else if (TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos)) &&
                        TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos.east()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
                    if (TaskUtils.placeBlock(character, pos, bstate)) {
                        character.bedPos = pos.east();
                        return true;
                    }
                } else if (TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos)) &&
                        TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos.west()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST);
                    if (TaskUtils.placeBlock(character, pos, bstate)) {
                        character.bedPos = pos.west();
                        return true;
                    }
                }
                return false;
            } else {
                if (TaskUtils.isReplaceableOrPlant(character.plkLevel().getBlockState(pos))) {
                    // A door entry stored as its upper half is placed as the lower half at the
                    // same position.
                    if (state.getBlock() instanceof DoorBlock && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER)
                        return TaskUtils.placeBlock(character, pos, state.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
                    else return TaskUtils.placeBlock(character, pos, state);
                }
            }
        }
        return false;
    }

    /**
     * Ignored blocks need no item, so they always count as available; null never does.
     */
    public boolean hasBuildingItems(BlockState blockState) {
        if (blockState != null) {
            if (this.isIgnoredBlock(blockState)) return true;
            return this.character.hasItemsInInventory(blockState.getBlock().asItem());
        }
        return false;
    }

    /**
     * Null and ignored blocks clear the builder manager's wanted block rather than naming one.
     */
    public void syncBuildingBlock(Block block) {
        if (block == null || this.isIgnoredBlock(block.defaultBlockState())) {
            this.character.getBuilderManager().setBuildingBlock(null);
        } else this.character.getBuilderManager().setBuildingBlock(block);
    }

    /**
     * True once the character is at least 1.1 blocks from the block's center; for example,
     * standing on top of the spot puts it 0.5 away, so placing waits until it steps off.
     */
    public boolean canPlaceBlock(BlockPos blockPos) {
        return !blockPos.closerToCenterThan(this.character.position(), 1.1);
    }
}
