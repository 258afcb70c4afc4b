package net.lorreza.roamers.entity.ai.tasks;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Farming goal that walks to each stored farm position in turn and does at most one chore there
 * per FARMER_COOLDOWN ticks. It only runs while the mobGriefing game rule is on.
 */
public class FarmTask extends Task {

    /**
     * Kinds of work done at a farm position:<p>
     * <p>
     * PLACE_WATER: Places water in a farm. That's it.<p>
     * <p>
     * TILL: Tills the land and removes anything on it.<p>
     * <p>
     * PLANT: Plants seeds in a farm.<p>
     * <p>
     * BONEMEAL: Bonemeals crops in a farm.<p>
     * <p>
     * HARVEST: Harvests a ready crop and replants it.<p>
     * <p>
     * COMPOST: Not used yet.<p>
     */
    public enum Chore {PLACE_WATER, TILL, PLANT, BONEMEAL, HARVEST, COMPOST}


    protected static final int FARMER_COOLDOWN = 15;    // ticks between each farm action
    protected final PlayerLikeCharacter farmer;         // who are we assigned to, anyway?
    protected final int range;
    protected boolean shouldTill;                       // are we allowed to till land?

    /**
     * The water search looks at feet-relative heights -1, 0 and -2 (yOffset 0, 1, -1, each shifted
     * down one). Horizontally it walks square rings of radius 0 to searchRange - 1.
     */
    private final int verticalSearchRange = 1;
    private final int searchRange = 10;
    /**
     * First yOffset of the water search. The loop then alternates 0, 1, -1, 2, -2, and so on, up
     * to verticalSearchRange.
     */
    protected int verticalSearchStart;

    protected BlockPos waterPos;                        // water source the farm is centred on
    protected BlockPos currentBlockPos;                 // current block position to examine
    protected Chore currentChore;                       // what are we doing
    /**
     * Read from iterator.nextIndex(). Because the iterator is never advanced, this stays at the
     * same index, and removing each handled position moves the next one into that slot.
     */
    protected int pointer;                              // pointer/index for current position examined
    protected int tryTicks;                             // ticks spent trying to do current chore
    protected ListIterator iterator;                    // examines the list we just built for tillable blocks
    protected boolean shouldUse;                        // should we use our farming?
    protected boolean needsToPlaceWater;                // do we need to place water?

    @Nullable
    protected List<BlockPos> farmPositions; // tillable ground in radius

    public FarmTask(PlayerLikeCharacter farmer, int range) {
        super(farmer);
        farmPositions = new ArrayList<>();
        this.farmer = farmer;
        shouldTill = RoamersMod.CONFIG.allowLandTilling;
        this.range = range;
        // range and farmPositions must already be set here, because getFarmingRange reads range
        // and adds to the list.
        getFarmingRange();
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean shouldStart() {
        if (farmer.getCurrentActivity() == PlayerLikeCharacter.Activity.COMBAT) return false;
        if ((farmer.getCurrentActivity() != PlayerLikeCharacter.Activity.FARMING)
                && (farmer.getCurrentActivity() != PlayerLikeCharacter.Activity.IDLE)) return false;
        // Every chore here changes blocks, so the task is gated on mobGriefing like vanilla mobs
        // that do.
        if (!farmer.level().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) return false;
        if (!isInUse) {
            if (shouldUse()) {
                if (farmer.canContinueToFarm()) {
                    getFarmingRange(); // refresh the farm positions before starting
                    if (farmPositions != null && !farmPositions.isEmpty()) {
                        shouldUse = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean canContinue() {
        if (shouldUse) {
            // tryTicks goes up while walking or idle and down after each attempt in reach. Passing
            // 600 either way ends the task, and stop() then drops the stuck position.
            return (farmer.getCurrentActivity() != PlayerLikeCharacter.Activity.COMBAT) && farmer.canContinueToFarm() &&
                    farmer.plkLevel().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING) &&
                    !(tryTicks < -600 || tryTicks > 600) && (pointer <= farmPositions.size());
        } else return false;
    }

    @Override
    public void start() {
        super.start();
        farmer.setCurrentActivity(PlayerLikeCharacter.Activity.FARMING);
        // The iterator is built once per run. The list still shrinks under it as doTick removes
        // finished positions.
        iterator = farmPositions.listIterator();
    }

    @Override
    public void doTick() {
        // don't do a thing if we don't have to
        if (farmer.farmingCooldown > 0) return;

        // hasNext() turns false once every position has been removed. After that each tick only
        // counts tryTicks up toward the 600 limit.
        if (iterator != null && iterator.hasNext()) {
            pointer = iterator.nextIndex(); // first get the position we're at
            currentBlockPos = farmPositions.get(pointer);   // then get the block pos of the pointer, so we can move

            // A chore is only attempted within 4 blocks of the block centre. Otherwise the farmer
            // keeps walking toward it.
            if (currentBlockPos.closerToCenterThan(farmer.position(), 4D)) {

                currentChore = findChore(currentBlockPos);  // set our current Chore

                if (currentChore != null) {
                    switch (currentChore) { // and now perform task based on outcome
                        case PLACE_WATER -> {
                            BlockState blockState = farmer.level().getBlockState(currentBlockPos);    // get block state at current pos
                            ItemStack tool = TaskUtils.findTool(farmer, farmer.level().getBlockState(currentBlockPos));   // find some tool
                            // mine the block unless it's replaceable or a plant
                            if (!TaskUtils.isReplaceableOrPlant(blockState)) {
                                // Without a tool, drops are judged as if mined by an empty hand.
                                TaskUtils.mineBlockWithTool(farmer, tool != null ? tool : ItemStack.EMPTY, currentBlockPos, blockState,
                                        tool != null ? tool.isCorrectToolForDrops(blockState) :
                                                ItemStack.EMPTY.isCorrectToolForDrops(blockState), 0);
                            }
                            // place water
                            TaskUtils.emptyBucket(farmer, farmer.getItemsInInventory(Items.WATER_BUCKET), currentBlockPos);
                            // The position is removed even if the bucket could not be emptied, so
                            // it is not retried in this run.
                            farmPositions.remove(currentBlockPos); // remove position once finished,
                            needsToPlaceWater = false;
                            farmer.farmingCooldown = FARMER_COOLDOWN;    // cooldown
                        }
                        case TILL -> {
                            tillLand(currentBlockPos);
                            farmPositions.remove(currentBlockPos);
                            farmer.farmingCooldown = FARMER_COOLDOWN;    // cooldown
                        }
                        case PLANT -> {
                            plantCrops(currentBlockPos);
                            farmPositions.remove(currentBlockPos);
                            farmer.farmingCooldown = FARMER_COOLDOWN;    // cooldown
                        }
                        case BONEMEAL -> {
                            bonemealCrops(currentBlockPos);
                            farmPositions.remove(currentBlockPos);
                            farmer.farmingCooldown = FARMER_COOLDOWN;    // cooldown
                        }
                        case HARVEST -> {        // remove crop and replant
                            harvestCrops(currentBlockPos);
                            // Harvest must come first: plantCrops places on the block above, which
                            // the grown crop still fills until it is mined.
                            plantCrops(currentBlockPos);
                            farmPositions.remove(currentBlockPos);
                            farmer.farmingCooldown = FARMER_COOLDOWN;    // cooldown
                        }
                    }
                } else {
                    // Positions with no doable chore are dropped right away, so the farmer does
                    // not stall in front of them.
                    farmPositions.remove(currentBlockPos); // remove unfarmable position once we're done with it,
                }
                tryTicks--;
            } else {
                TaskUtils.lookAndMoveTo(farmer, currentBlockPos, farmer.isDepressed() ? AbstractCharacter.DEPRESSED_MOVEMENT_SPEED : 0.9D, false);
                tryTicks++;
            }
        } else tryTicks++;  // if there is no position left to examine, inc. try ticks
    }

    @Override
    public void doUpdateTick() {
        shouldUse = shouldUse();
    }

    /**
     * Returns true on the first position with doable work. The checks mirror findChore: crop
     * above, then empty farmland, then tillable ground, then water.
     */
    public boolean shouldUse() {
        if (farmPositions == null || farmPositions.isEmpty()) getFarmingRange();    // get farm range in case we somehow don't have a list
        if ((farmPositions != null) && !farmPositions.isEmpty()) {  // can't farm if we don't have a range
            for (BlockPos bpos : farmPositions) {
                BlockState bstate = farmer.plkLevel().getBlockState(bpos);  // get current block pos
                BlockState above = farmer.plkLevel().getBlockState(bpos.above()); // find if there's a crop or open space above current one
                // first check if there's something waiting on top of this farmland
                if (above.getBlock() instanceof CropBlock) {  // if there's a crop above us,
                    CropBlock crop = (CropBlock) above.getBlock();   // use this variable to check for max age
                    if (crop.isMaxAge(above)) {   // ready to harvest
                        return true;
                    } else if (farmer.hasItemsInInventory(Items.BONE_MEAL)) {  // we have bone meal
                        return true;
                    }
                } else if (bstate.is(Blocks.FARMLAND) && farmer.plkLevel().isEmptyBlock(bpos.above())) {  // if there isn't, and this pos is farmland
                    if (farmer.hasItemsInInventory(farmer::isPlantableItem)) { // if we have crops to plant
                        return true;
                    }
                } else if (shouldTill && isTillable(bstate) && isReplaceableOrPlant(bpos.above())) { // if this pos isn't, and we're tillable,
                    if (farmer.hasTaggedItemsInInventory(PlayerLikeCharacter.HOES)) { // if we have a hoe
                        return true;
                    }
                } else if (needsToPlaceWater || farmer.cropFarmPos != null &&
                        !farmer.level().isWaterAt(farmer.cropFarmPos)) {      // if water still needs placing or the farm's water is gone,
                    // Setting this makes findChore pick PLACE_WATER ahead of every other chore at
                    // the farm's water spot. The return ends the scan even when no bucket is held.
                    needsToPlaceWater = true;                          // make sure we can actually place it
                    return farmer.hasItemsInInventory(Items.WATER_BUCKET);
                }
            }
        }
        return false;
    }

    private boolean isReplaceableOrPlant(BlockPos blockPos) {
        return TaskUtils.isReplaceableOrPlant(farmer.level().getBlockState(blockPos));
    }

    @Override
    public void stop() {
        super.stop();
        farmer.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);

        // remove positions if we were looping for too long
        if (tryTicks >= 600 || tryTicks <= -600) {
            // Drops the position the farmer could not reach or finish within the try limit, so the
            // next run does not head for it again.
            farmPositions.remove(currentBlockPos);
        }
        // Reset so the next run gets the full 600-tick allowance in both directions.
        tryTicks = 0;

    }

    public void harvestCrops(BlockPos bpos) {
        BlockState bstate = farmer.plkLevel().getBlockState(bpos.above()); // assign crop
        // Only fully grown crops are mined, with drops. Anything younger is left alone.
        if (bstate.getBlock() instanceof CropBlock && ((CropBlock) bstate.getBlock()).isMaxAge(bstate)) { // if it's a fully grown crop
            TaskUtils.mineBlock(farmer, bpos.above(), bstate, true);
        }
    }

    public void plantCrops(BlockPos bpos) {
        ItemStack seeds = farmer.getItemsInInventory(farmer::isPlantableItem);    // find something to plant
        if (seeds != null) {
            farmer.setItemInHand(InteractionHand.MAIN_HAND, seeds); // put seeds in hand
            // The cast requires every item accepted by isPlantableItem to be a BlockItem. The
            // crop's default state is placed above the farmland.
            TaskUtils.placeBlock(farmer, bpos.above(), ((BlockItem) seeds.getItem()).getBlock().defaultBlockState());
        }
    }

    public void tillLand(BlockPos bpos) {
        ItemStack hoe = farmer.getTaggedItemsInInventory(PlayerLikeCharacter.HOES);   // find a hoe
        if (hoe != null) {
            farmer.setItemInHand(InteractionHand.MAIN_HAND, hoe);    // equip hoe for animation
            farmer.swing(InteractionHand.MAIN_HAND);
            farmer.plkLevel().setBlockAndUpdate(bpos, Blocks.FARMLAND.defaultBlockState());   // set block to farmland
            // A replaceable block or plant left on top of the new farmland is broken, with drops,
            // so the spot can be planted.
            if (isReplaceableOrPlant(bpos.above())) farmer.plkLevel().destroyBlock(bpos.above(), true, farmer);
            farmer.plkLevel().playSound(null, bpos, SoundEvents.HOE_TILL, SoundSource.NEUTRAL, 1F, 1F);
        }
    }


    public void bonemealCrops(BlockPos bpos) {
        ItemStack bonemeal = farmer.getItemsInInventory(Items.BONE_MEAL); // get our bonemeal item
        if (bonemeal != null) {
            if (TaskUtils.useBonemeal(farmer, bonemeal, bpos.above())) {
                farmer.plkLevel().levelEvent(2005, bpos.above(), 0);     // green sparkle particle effect
                farmer.plkLevel().playSound(null, bpos, SoundEvents.BONE_MEAL_USE, SoundSource.NEUTRAL, 1F, 1F);
            }

        }
    }

    /**
     * Priority: place water (at the farm's water spot), then till, then plant on empty farmland,
     * then harvest or bonemeal a crop above. Null means nothing can be done here with the current
     * inventory.
     */
    public Chore findChore(BlockPos bpos) {
        BlockState bstate = farmer.plkLevel().getBlockState(bpos);    // get current block pos

        //first see if we have to place water, which only goes back in the farm's own water spot
        if (needsToPlaceWater && bpos.equals(farmer.cropFarmPos) && farmer.hasItemsInInventory(Items.WATER_BUCKET)) {
            return Chore.PLACE_WATER;
        } else if (isTillable(bstate) && shouldTill) // then if this place is tillable, and we're allowed to till
            if (farmer.hasTaggedItemsInInventory(PlayerLikeCharacter.HOES)) // and we have a hoe,
                return Chore.TILL;
        // Tillable ground with no hoe falls through to here. Dirt and grass are not farmland, so
        // only the crop check can still match.
        if (bstate.is(Blocks.FARMLAND) && farmer.plkLevel().isEmptyBlock(bpos.above())) { // now these are for farmland. if farmland is there,
            // we can plant seeds, or bonemeal crops, or harvest and replant crops.
            if (farmer.hasItemsInInventory(farmer::isPlantableItem)) // if we have plantable items
                return Chore.PLANT; // we can plant.
        } else if (farmer.plkLevel().getBlockState(bpos.above()).getBlock() instanceof CropBlock) {   // if there's a crop above
            CropBlock crop = (CropBlock) farmer.plkLevel().getBlockState(bpos.above()).getBlock();   // use this variable to check for max age
            if (crop.isMaxAge(farmer.plkLevel().getBlockState(bpos.above())))   // and if it's max age,
                return Chore.HARVEST;
            else if (farmer.hasItemsInInventory(Items.BONE_MEAL))  // we have bone meal
                return Chore.BONEMEAL;
        }
        return null;
    }

    /**
     * Adds farm positions around the water without clearing the old ones. The contains check keeps
     * refreshes from adding duplicates.
     */
    protected void getFarmingRange() {
        waterPos = findWaterPos();
        if (waterPos != null) {

            // The square is asymmetric: with range 4, x and z run from -4 to +3 around the water,
            // giving 8 x 8 = 64 columns. All of them are at the water's own height.
            for (int x = -range + waterPos.getX(); x < range + waterPos.getX(); x++) {
                for (int z = -range + waterPos.getZ(); z < range + waterPos.getZ(); z++) {
                    BlockPos bpos = new BlockPos(x, waterPos.getY(), z);
                    BlockState bstate = farmer.plkLevel().getBlockState(bpos);
                    // A position counts only if the block above is air, a crop or replaceable, so
                    // tilling or planting is never blocked.
                    if ((isTillable(bstate) || bstate.is(Blocks.FARMLAND)) && farmPositions != null &&
                            !farmPositions.contains(bpos) && (farmer.plkLevel().isEmptyBlock(bpos.above())
                            || farmer.plkLevel().getBlockState(bpos.above()).getBlock() instanceof CropBlock
                            || farmer.plkLevel().getBlockState(bpos.above()).is(BlockTags.REPLACEABLE))) {
                        farmPositions.add(bpos);
                    }
                }
            }
            // if our personal crop farm position hasn't been set, or its water is gone,
            // use the water found now.
            if (farmer instanceof PlayerDescendant) {
                if (farmPositions != null && !farmPositions.isEmpty() && (farmer.cropFarmPos == null ||
                        (!farmer.plkLevel().isWaterAt(farmer.cropFarmPos))))
                    farmer.cropFarmPos = waterPos;
            }
        } else if (farmer.cropFarmPos != null) {
            // No water was found but a farm is remembered. Its old water spot becomes a position,
            // and needsToPlaceWater sends the farmer to refill it.
            if (!farmPositions.contains(farmer.cropFarmPos))
                farmPositions.add(farmer.cropFarmPos);
            needsToPlaceWater = true;
        }
    }

    public boolean isTillable(BlockState bstate) {
        return (bstate.is(Blocks.DIRT) || bstate.is(Blocks.GRASS_BLOCK) ||
                bstate.is(Blocks.COARSE_DIRT));
    }

    /**
     * A valid remembered farm whose water is gone returns null without searching, which leads
     * getFarmingRange to queue refilling it.
     */
    private BlockPos findWaterPos() {
        BlockPos bpos = null;
        if (farmer.checkIfValidCropFarm()) { // if we're farming this already,
            if (farmer.plkLevel().isWaterAt(farmer.cropFarmPos)) // use its water source
                bpos = farmer.cropFarmPos;
        } else if (farmer instanceof PlayerDescendant) { // otherwise search outward for water
            int searchDistance = searchRange;
            int verticalDistance = verticalSearchRange;

            BlockPos center = farmer.blockPosition();
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
            looper:
            for (int yOffset = verticalSearchStart; yOffset <= verticalDistance; yOffset = yOffset > 0 ? -yOffset : 1 - yOffset) {
                for (int radius = 0; radius < searchDistance; ++radius) {
                    // x runs 0, 1, -1, 2, -2, and so on, until it passes radius.
                    for (int x = 0; x <= radius; x = x > 0 ? -x : 1 - x) {
                        boolean isCurrentXInRangeForZ = x < radius && x > -radius;
                        // For inner x only z = radius and -radius are checked. At the ring's edge
                        // columns z runs the whole side, so each ring is visited as its perimeter
                        // only. Radius 0 checks just the centre.
                        for (int z = isCurrentXInRangeForZ ? radius : 0; z <= radius; z = z > 0 ? -z : 1 - z) {
                            mutable.setWithOffset(center, x, yOffset - 1, z);
                            if (farmer.isWithinRestriction(mutable) && farmer.plkLevel().isWaterAt(mutable)) {
                                // The first water block found within the restriction wins. Nearer
                                // rings and the feet-level height are tried first.
                                bpos = mutable;
                                break looper;
                            }
                        }
                    }
                }
            }
        }
        return bpos;
    }

}
