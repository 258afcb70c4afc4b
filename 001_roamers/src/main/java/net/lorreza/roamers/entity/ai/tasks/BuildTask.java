/*
 * Drives a player-like character through building work, either as one block (the builder's land
 * marker for the CAMPFIRE goal or a crafting table) on a searched spot, or as a multi-block
 * structure for the HUT goal followed by a chest and a bed. update() pulls the mode and the block
 * or material map from the builder's manager. shouldStart() picks a target spot or lays the
 * rotated material map out near the home position. Each doUpdateTick() then walks toward one
 * target and places at most one block, stepping a list iterator through the sorted positions,
 * while doTick() keeps the character looking at the current target. Barrier entries become
 * positions that are refused for building, and air entries become spots for the chest and bed.
 * stop() clears the laid-out positions and the iterator, so the next start rebuilds them.
 */
package net.lorreza.roamers.entity.ai.tasks;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLike;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.util.BuilderData;
import net.lorreza.roamers.util.BuilderManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * State in the fields carries the progress of a build from one tick to the next, so a structure is
 * built over many update ticks rather than within a single call.
 */
public class BuildTask extends Task {

    /**
     * The controlled character; every level query and placement goes through its plkLevel() and
     * inventory helpers.
     */
    private final PlayerLikeCharacter builder;
    /**
     * Refreshed by update() on every call, and written back by syncBuildingBlock.
     */
    private BuilderManager buildManager;
    private BuilderData buildData;
    /**
     * The supporting block under the target, not the target itself: single blocks and decor are
     * placed at startingBlockPos.above(). Null means no spot has been chosen yet.
     */
    public BlockPos startingBlockPos;
    /**
     * The mode is chosen in update() from the builder's goal, never from the block being placed.
     */
    public enum BuildType {
        SINGLE_BLOCK, NBT_STRUCTURE;
    }
    private BuildType buildType;
    /**
     * Keys are world positions one below the cell the block goes into, held in BlockPos order.
     * Entries are removed as they are placed or skipped, and an empty map switches doUpdateTick to
     * the decor phase.
     */
    public TreeMap<BlockPos, BlockState> buildingSpace = new TreeMap<>();
    /**
     * A snapshot of the buildingSpace keys, taken only when this list is empty. It stays fixed
     * while entries leave buildingSpace, so iterator and pointer index into a stable order.
     */
    public ObjectArrayList<BlockPos> builtPositions = new ObjectArrayList<>();
    /**
     * The state currently being placed. Air and barrier stand for "nothing to place", so
     * hasBuildingItems accepts them without any item.
     */
    private BlockState buildingBlock;
    /**
     * Material map in structure-local coordinates; getValidBuildingPos rotates and offsets it into
     * the world.
     */
    public Map<BlockPos, BlockState> builderMap;
    /**
     * Filled from barrier entries in the same one-below coordinates as buildingSpace keys. Every
     * placement check consults it, and positions are never removed during the task.
     */
    private final ObjectArrayList<BlockPos> blacklistedPlacement = new ObjectArrayList<>();
    /**
     * Filled from air entries; findHomeDecor and getValidDecorPlacement pick the chest and bed
     * spots from these, in insertion order.
     */
    private final ObjectArrayList<BlockPos> whitelistedPlacement = new ObjectArrayList<>();
    /**
     * Scratch list for one getValidBuildingPos call, recording cells that already hold the wanted
     * block; it is cleared before that call returns and again in stop().
     */
    private final ObjectArrayList<BlockPos> placedBlocks = new ObjectArrayList<>();
    /**
     * Vertical offset where the ring search in getValidBlockPlacement begins; as an unassigned int
     * field it starts at 0.
     */
    private int verticalSearchStart;
    /**
     * Index into builtPositions of the entry being worked on, shared by doUpdateTick, which sets
     * it, and doTick, which looks at it.
     */
    private int pointer = 0;
    /**
     * Chosen once and kept for later calls; builder.structurePos and builder.structureRot override
     * these when set.
     */
    public Rotation structureRot;
    public BlockPos structureStart;
    /**
     * Used only as a cursor: nextIndex() reads the current entry and next() moves past it.
     */
    private ListIterator iterator;

    /**
     * update() runs here so buildType and the block are already known before the first
     * shouldStart. The MOVE and LOOK flags keep goals that claim movement or look from running
     * alongside this one.
     */
    public BuildTask(PlayerLikeCharacter builder) {
        super(builder);
        this.builder = builder;
        update();
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }


    /**
     * With no current block there is nothing to check against, so the answer is false. Air and
     * barrier entries need no item, so they always count as available.
     */
    public boolean hasBuildingItems() {
        if (buildingBlock != null) {
            if (buildingBlock.is(Blocks.AIR) || buildingBlock.is(Blocks.BARRIER)) return true;
            return builder.hasItemsInInventory(buildingBlock.getBlock().asItem());
        }
        return false;
    }

    /**
     * A full inventory blocks starting even when building is allowed. update() runs before the
     * switch so the mode reflects the current goal.
     */
    @Override
    public boolean shouldStart() {
        if (builder.canBuild() && builder.canContinueToBuild()) {
            if (builder.hasFullInventory()) {
                return false;
            }
            update();
            if (buildType != null) {
                switch (buildType) {
                    case SINGLE_BLOCK -> {
                        if (buildingBlock != null && hasBuildingItems()) {
                            // The spot is searched only once; later calls reuse it until a
                            // placement resets it to null.
                            if (startingBlockPos == null) getValidBlockPlacement();
                            return startingBlockPos != null;
                        } else return false;
                    }
                    case NBT_STRUCTURE -> {
                        if (builderMap == null || builderMap.isEmpty()) return false;
                        if (builder.getHomePos() != null) {
                            // The structure is laid out around the block under home. A null
                            // result, meaning nothing is left to build, makes this method return
                            // false below.
                            buildingSpace = getValidBuildingPos(builder.getHomePos().below(), buildData.getSize(), builderMap);
                            // Seeding happens only when builtPositions is empty (first start, or
                            // after stop() cleared it). Otherwise the existing iterator keeps its
                            // place across refreshes of buildingSpace.
                            if (buildingSpace != null && !buildingSpace.isEmpty() && builtPositions.isEmpty()) {
                                builtPositions.addAll(buildingSpace.keySet());
                                iterator = builtPositions.listIterator();
                                // The first entry's block drives the hasBuildingItems check that
                                // follows, so the task does not start without the material for its
                                // first position.
                                buildingBlock = buildingSpace.get(builtPositions.get(0));
                                syncBuildingBlock(buildingBlock.getBlock());
                            }
                            return buildingSpace != null && hasBuildingItems();
                        } else return false;
                    }
                    default -> {
                        return builder.canBuild();
                    }
                }
            } else return false;
        } else return false;
    }

    /**
     * Single-block jobs can always be interrupted; a structure yields only when the builder should
     * sleep.
     */
    public boolean isInterruptable() {
        return !isNBTStructure() || builder.shouldSleep();
    }

    /**
     * doTick must run each tick to keep the look target current, while placement itself happens in
     * doUpdateTick.
     */
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canContinue() {
        // Unlike shouldStart, an aggressive character stops building, and the current block's item
        // must still be in the inventory.
        if (builder.canBuild() && builder.canContinueToBuild() && !builder.isAggressive() && !builder.hasFullInventory() && hasBuildingItems()) {
            switch (buildType) {
                case SINGLE_BLOCK -> {
                    return buildingBlock != null && !blacklistedPlacement.contains(startingBlockPos) && startingBlockPos != null;
                }
                case NBT_STRUCTURE -> {
                    // Structure work continues, even through the decor phase, until doUpdateTick
                    // sets buildingSpace to null.
                    return buildingSpace != null;
                }
                default -> {
                    return false;
                }
            }
        } else return false;
    }

    /**
     * Marks the character as building; stop() sets it back to idle.
     */
    public void start() {
        super.start();
        updateTime = 0;
        builder.setCurrentActivity(PlayerLikeCharacter.Activity.BUILDING);
    }

    /**
     * Faces the cell above the base position, which is where the block goes.
     */
    @Override
    public void doTick() {
        if (isSingleBlockBuild()) {
            if (startingBlockPos != null) TaskUtils.lookAt(builder, startingBlockPos.above());
        } else if (isNBTStructure()) {
            if (builtPositions != null && !builtPositions.isEmpty()) {
                BlockPos bpos = builtPositions.get(pointer);
                if (bpos != null) TaskUtils.lookAt(builder, bpos.above());
            }
        }
    }

    /**
     * Recomputes the layout from the current home, keeping the iterator and builtPositions
     * untouched.
     */
    public void updateBuilding() {
        update();
        if (isNBTStructure() && builder.getHomePos() != null)
            buildingSpace = getValidBuildingPos(builder.getHomePos().below(), buildData.getSize(), builderMap);
    }

    /**
     * Recomputes only when there is no layout or it has been emptied, then reports whether
     * anything is left to build.
     */
    public boolean checkBuilding() {
        if (buildingSpace == null || buildingSpace.isEmpty()) updateBuilding();
        return buildingSpace != null && !buildingSpace.isEmpty();
    }

    @Override
    public int getUpdateTime() {
        return 20;
    }

    /**
     * Nothing happens while the mining cooldown runs or before update() has chosen a mode.
     */
    @Override
    public void doUpdateTick() {
        if (builder.miningCooldown > 0 || buildType == null) return;
        switch (buildType) {
            case SINGLE_BLOCK -> {
                if (startingBlockPos == null) getValidBlockPlacement();
                if (buildingBlock == null) return;
                // Without the item the character stays where it is and waits; nothing is crafted
                // or fetched here.
                if (builder.hasItemsInInventory(buildingBlock.getBlock().asItem())) {
                    if (TaskUtils.isInRange(builder, startingBlockPos)) {
                        builder.setItemSlot(EquipmentSlot.MAINHAND, builder.getItemsInInventory(buildingBlock.getBlock().asItem()));
                        if (placeBlock()) {
                            // A placed land marker under the CAMPFIRE goal becomes the new home,
                            // and a placed crafting table is remembered; either way the goal is
                            // cleared so the next update switches the task out of single-block
                            // mode.
                            if (buildingBlock.is(builder.getLandMarker()) && builder.getBuildingGoal() == PlayerLike.BuilderGoal.CAMPFIRE) {
                                builder.setHomePos(startingBlockPos.above());
                                builder.setBuildingGoal(PlayerLike.BuilderGoal.NONE);
                            } else if (buildingBlock.is(Blocks.CRAFTING_TABLE) && builder.getBuildingGoal() == PlayerLike.BuilderGoal.CRAFTING_TABLE) {
                                builder.craftingTablePos = startingBlockPos.above();
                                builder.setBuildingGoal(PlayerLike.BuilderGoal.NONE);
                            }
                            // Clearing the block and spot makes the next start read fresh values
                            // from the manager. updateTime is set to twice the 20 returned by
                            // getUpdateTime, so 40.
                            builder.buildingCooldown = 20;
                            buildingBlock = null;
                            startingBlockPos = null;
                            syncBuildingBlock(null);
                            builder.setWantedCraftingItem(null);
                            updateTime = getUpdateTime() * 2;
                        } else if (!canPlaceBlock(startingBlockPos)) {
                            TaskUtils.moveTo(builder, startingBlockPos.subtract(builder.blockPosition()), 0.85, false);
                        }
                    } else {
                        TaskUtils.lookAndMoveTo(builder, startingBlockPos, 0.9, false);
                    }
                }
            }
            case NBT_STRUCTURE -> {
                // An empty map means every structure entry has been handled, so decor begins.
                if (buildingSpace != null && buildingSpace.isEmpty()) {
                    buildingBlock = findHomeDecor();
                    // findHomeDecor returns null once a bed and a chest both stand on whitelisted
                    // spots; buildingSpace then becomes null, which ends canContinue.
                    if (buildingBlock != null) {
                        syncBuildingBlock(buildingBlock.getBlock());
                        // The spot is searched again on every update rather than cached, because
                        // the previous one may now be occupied.
                        startingBlockPos = getValidDecorPlacement();
                        if (startingBlockPos != null) {
                            if (builder.hasItemsInInventory(buildingBlock.getBlock().asItem())) {
                                if (TaskUtils.isInRange(builder, startingBlockPos)) {
                                    builder.setItemSlot(EquipmentSlot.MAINHAND, builder.getItemsInInventory(buildingBlock.getBlock().asItem()));
                                    builder.getNavigation().stop();
                                    if (placeBlock()) {
                                        builder.buildingCooldown = 20;
                                        startingBlockPos = null;
                                        syncBuildingBlock(null);
                                        builder.setWantedCraftingItem(null);
                                    } else if (!canPlaceBlock(startingBlockPos)) {
                                        TaskUtils.moveTo(builder, startingBlockPos.subtract(builder.blockPosition()), 0.85, false);
                                    }
                                } else
                                    TaskUtils.moveTo(builder, startingBlockPos, 0.9, false);
                            }
                        }
                    } else buildingSpace = null;
                } else {
                    if (iterator != null && iterator.hasNext()) {
                        if (buildingSpace != null) {
                            // nextIndex() reads the cursor without moving it; after three
                            // positions have been passed it is 3, so builtPositions.get(3) is
                            // worked on. The cursor only moves when an entry is dropped.
                            pointer = iterator.nextIndex();
                            BlockPos buildPos = builtPositions.get(pointer);
                            buildingBlock = buildingSpace.get(buildPos);
                            // A position with no entry in buildingSpace returns here without
                            // advancing the cursor.
                            if (buildingBlock == null) return;
                            syncBuildingBlock(buildingBlock.getBlock());
                            // Air and barrier entries are recorded for decor or refusal, removed,
                            // and stepped over in the same update, with nothing placed.
                            if (buildingBlock.is(Blocks.AIR) || buildingBlock.is(Blocks.BARRIER)) {
                                if (buildingBlock.is(Blocks.AIR) && !whitelistedPlacement.contains(buildPos)) {
                                    whitelistedPlacement.add(buildPos);
                                } else if (buildingBlock.is(Blocks.BARRIER) && !blacklistedPlacement.contains(buildPos)) {
                                    blacklistedPlacement.add(buildPos);
                                }
                                buildingSpace.remove(buildPos);
                                iterator.next();
                                return;
                            }
                            if (!blacklistedPlacement.contains(buildPos)) {
                                if (TaskUtils.isInRange(builder, buildPos)) {
                                    builder.getNavigation().stop();
                                    // Equipping happens only when the item is present;
                                    // placeBuildingBlock checks the inventory again itself.
                                    if (buildingBlock != null && builder.hasItemsInInventory(buildingBlock.getBlock().asItem()))
                                        builder.setItemSlot(EquipmentSlot.MAINHAND, builder.getItemsInInventory(buildingBlock.getBlock().asItem()));
                                    // On a failed placement while the character is not standing on
                                    // the spot, the entry stays and is retried on the next update.
                                    if (placeBuildingBlock(buildPos, buildingSpace.get(buildPos))) {
                                        builder.buildingCooldown = 20;
                                        syncBuildingBlock(null);
                                        builder.setWantedCraftingItem(null);
                                        buildingSpace.remove(buildPos);
                                    } else if (!canPlaceBlock(buildPos)) {
                                        TaskUtils.moveTo(builder, buildPos.subtract(builder.blockPosition()), 0.85, false);
                                    }
                                } else {
                                    TaskUtils.moveTo(builder, buildPos, 0.9, false);
                                }
                            } else buildingSpace.remove(buildPos);
                            // A placed or skipped entry is left behind, so the next update looks at
                            // the following position.
                            if (!buildingSpace.containsKey(buildPos)) iterator.next();
                        }
                    }
                }
            }
        }
    }

    public Block getBuildingBlock() {
        return buildingBlock != null ? buildingBlock.getBlock() : null;
    }

    /**
     * Inspects the cell above each whitelisted spot. The chest comes first: with neither placed,
     * or only a bed, the answer is a chest; with only a chest it is a white bed; with both, or no
     * spots at all, it is null.
     */
    public BlockState findHomeDecor() {
        if (!whitelistedPlacement.isEmpty()) {
            boolean bed = false;
            boolean chest = false;
            for (BlockPos bpos : whitelistedPlacement) {
                BlockState bstate = builder.plkLevel().getBlockState(bpos.above());
                if (bstate.getBlock() instanceof BedBlock) {
                    bed = true;
                } else if (bstate.is(Blocks.CHEST)) {
                    chest = true;
                }
            }
            if (bed && chest) {
                return null;
            } else return !chest ? Blocks.CHEST.defaultBlockState() : Blocks.WHITE_BED.defaultBlockState();
        }
        return null;
    }

    /**
     * Clearing builtPositions lets shouldStart seed a fresh order and iterator on the next start;
     * this happens only when buildingSpace is non-null.
     */
    @Override
    public void stop() {
        super.stop();
        builder.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
        this.iterator = null;
        if (buildingSpace != null) {
            buildingSpace.clear();
            if (builtPositions != null) builtPositions.clear();
        }
        placedBlocks.clear();
    }

    /**
     * A refusal from canPlaceBlock comes first, so a character standing on the spot never places
     * there.
     */
    public boolean placeBlock() {
        if (!canPlaceBlock(startingBlockPos)) return false;
        if (startingBlockPos != null && isValidBlock(buildingBlock, startingBlockPos)) {
            // Directions are tried north, south, east, west. The first one whose two cells are
            // replaceable is used, and if that placement fails the method returns false without
            // trying the rest. The neighbouring cell in the chosen direction is stored as bedPos.
            if (buildingBlock.getBlock() instanceof BedBlock) {
                if (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above())) && TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above().north()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
                    if (TaskUtils.placeBlock(builder, startingBlockPos.above(), bstate)) {
                        builder.bedPos = startingBlockPos.above().north();
                        return true;
                    }
                } else if (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above())) && TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above().south()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
                    if (TaskUtils.placeBlock(builder, startingBlockPos.above(), bstate)) {
                        builder.bedPos = startingBlockPos.above().south();
                        return true;
                    }
                } else if (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above())) && TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above().east()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
                    if (TaskUtils.placeBlock(builder, startingBlockPos.above(), bstate)) {
                        builder.bedPos = startingBlockPos.above().east();
                        return true;
                    }
                } else if (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above())) && TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(startingBlockPos.above().west()))) {
                    BlockState bstate = buildingBlock.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST);
                    if (TaskUtils.placeBlock(builder, startingBlockPos.above(), bstate)) {
                        builder.bedPos = startingBlockPos.above().west();
                        return true;
                    }
                }
                return false;
            } else {
                return TaskUtils.placeBlock(builder, startingBlockPos.above(), buildingBlock);
            }
        }
        return false;
    }

    /**
     * Refused when the position is blacklisted, the item is missing, or the cell above already
     * holds that block.
     */
    public boolean placeBuildingBlock(BlockPos bpos, BlockState bstate) {
        if (!canPlaceBlock(bpos)) return false;
        if (!blacklistedPlacement.contains(bpos) && builder.hasItemsInInventory(bstate.getBlock().asItem()) && !builder.plkLevel().getBlockState(bpos.above()).is(bstate.getBlock())) {
            // An upper door half is keyed one cell below the door's top, so placing it as a lower
            // half at bpos itself puts the door in from its bottom cell.
            if (bstate.getBlock() instanceof DoorBlock && bstate.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER) {
                return TaskUtils.placeBlock(builder, bpos, bstate.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
            }
            return TaskUtils.placeBlock(builder, bpos.above(), bstate);
        }
        return false;
    }

    /**
     * Uses distance to the block's center, which is below 1.0 only when the character is almost
     * inside that base position.
     */
    public boolean canPlaceBlock(BlockPos blockPos) {
        return !blockPos.closerToCenterThan(builder.position(), 1.0F);
    }

    /**
     * The CAMPFIRE goal uses the cell under home directly when the home cell is replaceable;
     * otherwise the search runs around home (CRAFTING_TABLE with a home) or around the character.
     */
    private void getValidBlockPlacement() {
        PlayerLike.BuilderGoal builderGoal = builder.getBuildingGoal();
        if (builderGoal == PlayerLike.BuilderGoal.CAMPFIRE && builder.getHomePos() != null) {
            if (builder.getHomePos() != BlockPos.ZERO && TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(builder.getHomePos()))) {
                startingBlockPos = builder.getHomePos().below();
                return;
            }
        }
        BlockPos bpos = builderGoal == PlayerLike.BuilderGoal.CRAFTING_TABLE && builder.getHomePos() != null && builder.getHomePos() != BlockPos.ZERO ? builder.getHomePos() : builder.blockPosition();
        int searchSize = 8;
        int maxY = 1;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        // Search outward in rings around the origin, alternating positive and negative offsets
        for (int y = verticalSearchStart; y <= maxY; y = y > 0 ? -y : 1 - y) {
            for (int radius = 0; radius < searchSize; ++radius) {
                // dx runs 0, 1, -1, 2, -2 and so on up to ±radius. For radius 2 that is 0, 1, -1,
                // 2, -2.
                for (int dx = 0; dx <= radius; dx = dx > 0 ? -dx : 1 - dx) {
                    // Inner columns (|dx| < radius) test only dz = radius and -radius; edge
                    // columns run dz from 0 out to ±radius. Together they cover each square ring
                    // once, and radius 0 tests just the origin.
                    for (int dz = dx < radius && dx > -radius ? radius : 0; dz <= radius; dz = dz > 0 ? -dz : 1 - dz) {
                        mutable.setWithOffset(bpos, dx, y - 1, dz);
                        BlockState state = builder.plkLevel().getBlockState(mutable);
                        // The tested cell is where the block goes, so it must be replaceable and
                        // not already that block; its support below must pass isValidBlock and be
                        // within reach.
                        if (TaskUtils.isReplaceableOrPlant(state) && !state.is(buildingBlock.getBlock())) {
                            BlockPos under = mutable.below();
                            if (isValidBlock(buildingBlock, under) && TaskUtils.isInRange(builder, mutable)) {
                                startingBlockPos = under;
                                return;
                            }
                        }
                    }
                }
            }
        }
        startingBlockPos = null;
    }

    /**
     * Returns the first whitelisted spot, in insertion order, that lacks the block above, lies
     * within the builder's restriction, has a replaceable cell above and passes isValidBlock.
     */
    private BlockPos getValidDecorPlacement() {
        if (!whitelistedPlacement.isEmpty()) {
            for (BlockPos bpos : whitelistedPlacement) {
                if (!builder.plkLevel().getBlockState(bpos.above()).is(buildingBlock.getBlock()) && builder.isWithinRestriction(bpos)) {
                    if (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(bpos.above())) && isValidBlock(buildingBlock, bpos)) {
                        return bpos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * wanted is the supporting position and wanted.above() the target cell. Both a survival check
     * and the blacklist must pass before shape checks.
     */
    protected boolean isValidBlock(BlockState place, BlockPos wanted) {
        LevelReader lreader = builder.plkLevel();
        if (place.canSurvive(lreader, wanted) && !blacklistedPlacement.contains(wanted.above())) {
            // A bed needs at least one horizontal neighbour that is solid, not a bed or chest,
            // with a replaceable, non-blacklisted cell above it. The support itself must also be
            // solid, not a bed or chest, with a replaceable target above.
            if ((place.getBlock() instanceof BedBlock)) {
                return (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(wanted.above().north())) && builder.plkLevel().getBlockState(wanted.north()).isSolid() && !(lreader.getBlockState(wanted.north()).getBlock() instanceof BedBlock) && !(lreader.getBlockState(wanted.north()).getBlock() instanceof ChestBlock) && !blacklistedPlacement.contains(wanted.above().north()) ||
                        TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(wanted.above().south())) && builder.plkLevel().getBlockState(wanted.south()).isSolid() && !(lreader.getBlockState(wanted.south()).getBlock() instanceof BedBlock) && !(lreader.getBlockState(wanted.south()).getBlock() instanceof ChestBlock) && !blacklistedPlacement.contains(wanted.above().south()) ||
                        TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(wanted.above().east())) && builder.plkLevel().getBlockState(wanted.east()).isSolid() && !(lreader.getBlockState(wanted.east()).getBlock() instanceof BedBlock) && !(lreader.getBlockState(wanted.east()).getBlock() instanceof ChestBlock) && !blacklistedPlacement.contains(wanted.above().east()) ||
                        TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(wanted.above().west())) && builder.plkLevel().getBlockState(wanted.west()).isSolid() && !(lreader.getBlockState(wanted.west()).getBlock() instanceof BedBlock) && !(lreader.getBlockState(wanted.west()).getBlock() instanceof ChestBlock) && !blacklistedPlacement.contains(wanted.above().west())) &&
                                lreader.getBlockState(wanted).isSolid() && TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(wanted.above())) && !(lreader.getBlockState(wanted).getBlock() instanceof BedBlock) && !(lreader.getBlockState(wanted).getBlock() instanceof ChestBlock) && !blacklistedPlacement.contains(wanted.above());
            } else {
                // Other blocks need only a solid support that is not a bed or chest, under a
                // replaceable, non-blacklisted cell.
                return lreader.getBlockState(wanted).isSolid() && !(lreader.getBlockState(wanted).getBlock() instanceof BedBlock) && !(lreader.getBlockState(wanted).getBlock() instanceof ChestBlock) && TaskUtils.isReplaceableOrPlant(lreader.getBlockState(wanted.above())) && !blacklistedPlacement.contains(wanted.above());
            }
        }
        return false;
    }

    public TreeMap<BlockPos, BlockState> getValidBuildingPos(BlockPos homePos, Vec3i size, Map<BlockPos, BlockState> materials) {
        if (builder.getHomePos() == null) {
            structureStart = null;
            structureRot = null;
            return null;
        }
        // Any non-positive dimension yields no layout.
        if (size.getX() <= 0 || size.getY() <= 0 || size.getZ() <= 0) {
            placedBlocks.clear();
            return null;
        }
        if (builder.structurePos != null) {
            structureStart = builder.structurePos;
            structureRot = builder.structureRot;
        }
        // A random start is picked only once and then reused, until the home is cleared. The
        // distance from home is minDistance plus 0 to spread-1: 9 to 10 blocks in legacy mode and
        // 12 to 14 otherwise.
        if (structureStart == null) {
            int minDistance;
            int spread;
            if (RoamersMod.CONFIG.doLegacyHouses) {
                spread = 2;
                minDistance = 9;
            } else {
                spread = 3;
                minDistance = 12;
            }
            structureRot = Rotation.getRandom(builder.plkLevel().getRandom());
            switch (structureRot) {
                case CLOCKWISE_90 -> {
                    BlockPos basePos = new BlockPos(homePos.getX(), homePos.getY(), homePos.getZ() - size.getZ() / 2);
                    structureStart = basePos.east(builder.plkLevel().getRandom().nextInt(spread) + minDistance);
                }
                case CLOCKWISE_180 -> {
                    BlockPos basePos = new BlockPos(homePos.getX() - (size.getX() / 2), homePos.getY(), homePos.getZ());
                    structureStart = basePos.south(builder.plkLevel().getRandom().nextInt(spread) + minDistance).east(size.getX() + size.getX() / 2);
                }
                case COUNTERCLOCKWISE_90 -> {
                    BlockPos basePos = new BlockPos(homePos.getX(), homePos.getY(), homePos.getZ() + size.getZ() / 2);
                    structureStart = basePos.west(builder.plkLevel().getRandom().nextInt(spread) + minDistance);
                }
                case NONE -> {
                    // Example for NONE, with home (100, 64, 200) and size X of 7: the base x is
                    // 103, which moves north by 12 to 14 and west by 4 to x 99, so z lands at 186
                    // to 188.
                    BlockPos basePos = new BlockPos(homePos.getX() + (size.getX() / 2), homePos.getY(), homePos.getZ());
                    structureStart = basePos.north(builder.plkLevel().getRandom().nextInt(spread) + minDistance).west(size.getX() - size.getX() / 2);
                }
            }
        }
        ObjectArrayList<BlockPos> blockPositions = new ObjectArrayList<>(materials.keySet());
        Map<BlockPos, BlockState> retval = new HashMap<>();
        if (!blockPositions.isEmpty()) {
            for (BlockPos bpos : blockPositions) {
                // Each state and local position is rotated by the same rotation before being
                // offset to the start, so facing blocks turn with the layout.
                BlockState bstate = materials.get(bpos).rotate(structureRot);
                BlockPos newPos = bpos.rotate(structureRot).offset(structureStart);
                if (bstate.is(Blocks.BARRIER) || bstate.is(Blocks.AIR)) {
                    if (bstate.is(Blocks.BARRIER) && !blacklistedPlacement.contains(newPos)) blacklistedPlacement.add(newPos);
                    if (bstate.is(Blocks.AIR) && !whitelistedPlacement.contains(newPos)) whitelistedPlacement.add(newPos);
                    continue;
                }
                // Cells already holding the wanted block are left out of the result, so a partly
                // built structure resumes with only the missing pieces.
                if (builder.plkLevel().getBlockState(newPos.above()).is(bstate.getBlock()) && !placedBlocks.contains(newPos)) {
                    placedBlocks.add(newPos);
                    continue;
                } else if (builder.plkLevel().isEmptyBlock(newPos.above()) || (TaskUtils.isReplaceableOrPlant(builder.plkLevel().getBlockState(newPos.above())) && !blacklistedPlacement.contains(newPos))) {
                    retval.put(newPos, bstate);
                }
            }
        }
        if (!retval.isEmpty()) {
            // The TreeMap copy gives the BlockPos ordering that builtPositions and the iterator
            // follow.
            TreeMap<BlockPos, BlockState> treeMap = new TreeMap<>(retval);
            placedBlocks.clear();
            return treeMap;
        } else {
            placedBlocks.clear();
            return null;
        }
    }

    /**
     * The single-block mode is set only when the manager offers a block. When neither mode
     * applies, buildType and the other fields keep their previous values.
     */
    public void update() {
        if (builder != null) {
            buildManager = builder.getBuilderManager();
            if (buildManager != null) {
                if (isSingleBlockBuild() && buildManager.getBuildingBlock() != null) {
                    buildType = BuildType.SINGLE_BLOCK;
                    buildingBlock = buildManager.getBuildingBlock().defaultBlockState();
                } else if (isNBTStructure()) {
                    buildData = buildManager.getBuilderData();
                    builderMap = buildData.getBuildingMaterials();
                    buildType = BuildType.NBT_STRUCTURE;
                }
            }
        }
    }

    /**
     * Air and barrier are reported to the manager as no block, matching how they are skipped
     * during building.
     */
    public void syncBuildingBlock(Block block) {
        if (block == null || block == Blocks.BARRIER || block == Blocks.AIR) {
            buildManager.setBuildingBlock(null);
        } else {
            buildManager.setBuildingBlock(block);
        }
    }

    /**
     * CAMPFIRE and CRAFTING_TABLE goals use the single-block path.
     */
    public boolean isSingleBlockBuild() {
        return builder.getBuildingGoal() == PlayerLike.BuilderGoal.CAMPFIRE || builder.getBuildingGoal() == PlayerLike.BuilderGoal.CRAFTING_TABLE;
    }
    /**
     * Only the HUT goal uses the structure path.
     */
    public boolean isNBTStructure() {
        return builder.getBuildingGoal() == PlayerLike.BuilderGoal.HUT;
    }
}
