/*
 * Makes a player-like character break blocks, either to gather a wanted item, tag or ingredient or
 * to clear the land around its home. For gathering, findNearestBlock picks the closest block whose
 * drops match and stores it in blockToMine and miningPos. For land clearing, getBlocksToMine fills
 * blocksToMine with every eligible block in an area. shouldStart picks the target, start equips a
 * tool and orders the land list, and doUpdateTick walks to the target and mines it, first digging
 * through obstructions when the direct path cannot reach. tryTicks and a 16-item inventory check
 * decide when canContinue ends the task, and stop resets the per-run state.
 */
package net.lorreza.roamers.entity.ai.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.IPlantable;

public class MineTask extends Task
{
    protected final PlayerLikeCharacter miner;

    //Counts failed (+) and successful (-) attempts; the task stops once it leaves -200..200.
    protected int tryTicks;
    /**
     * Read from config once at construction. Used as the half-width of the x and z scan in
     * findNearestBlock.
     */
    protected int range = RoamersMod.CONFIG.blockSearchRange;
    /**
     * True only when both the config switch and the constructor argument allow it.
     */
    protected final boolean breakBlocksInWay;
    /**
     * Obstructions between the miner and an unreachable target. Entries are removed one at a time
     * as they are mined or found invalid.
     */
    protected List<BlockPos> blocksInWay;
    /**
     * Set only by the land constructor. It sends shouldStart down the land-clearing branch.
     */
    private boolean clearLand = false;

    //The block type that is wanted, whether it comes in the form of an Item, TagKey<Item>, or an Ingredient
    public Item wantedItem;
    public TagKey<Item> wantedItems;
    public Ingredient wantedIngredient;

    //The tool that the miner uses for blocks.
    public ItemStack tool;

    //the block type that the miner is currently mining
    protected BlockState blockToMine;

    //the blocks this miner needs to mine, if for land clearing
    public List<BlockPos> blocksToMine;

    //the position that the miner is currently mining. On random mining (wantedItem/Tags) this may move up to the log above.
    protected BlockPos miningPos;
    //the position that the miner is currently mining. For land clearing.
    protected BlockPos currentMinePos;

    //index into blocksToMine for land clearing
    protected int pointer;
    /**
     * Created in start over blocksToMine. hasNext is the only call made on it, and only to decide
     * whether the land branch of doUpdateTick runs.
     */
    protected ListIterator iterator;
    /**
     * Recreated on every mineBlocksInWayOfPath call, so its nextIndex is 0 and blockInWayIndex
     * always points at the first remaining obstruction.
     */
    protected ListIterator blocksInWayIterator;
    protected int blockInWayIndex;

    /**
     * The obstruction being cleared this update. doTick looks at it whenever it is set, and it is
     * reset to null once nothing blocks the way.
     */
    private BlockPos blockInWayPos;

    /**
     * Direct path to the current target, rebuilt on every update.
     */
    protected Path path;
    /**
     * Path that goes through blocks. It is kept until it is done or unreachable, so blocksInWay is
     * not recomputed on every update.
     */
    protected Path blockedPath;

    /**
     * Each constructor sets exactly one kind of target and leaves the others null. The MOVE and
     * LOOK flags keep other goals that claim those controls from running at the same time.
     */
    public MineTask(PlayerLikeCharacter miner, Item item, boolean breakBlocksInWay)
    {
        super(miner);
        this.miner = miner;
        this.wantedItem = item;
        this.breakBlocksInWay = RoamersMod.CONFIG.mineBlocksInWayOfPath && breakBlocksInWay;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public MineTask(PlayerLikeCharacter miner, TagKey<Item> item, boolean breakBlocksInWay)
    {
        super(miner);
        this.miner = miner;
        this.wantedItems = item;
        this.breakBlocksInWay = RoamersMod.CONFIG.mineBlocksInWayOfPath && breakBlocksInWay;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public MineTask(PlayerLikeCharacter miner, Ingredient item, boolean breakBlocksInWay)
    {
        super(miner);
        this.miner = miner;
        this.wantedIngredient = item;
        this.breakBlocksInWay = RoamersMod.CONFIG.mineBlocksInWayOfPath && breakBlocksInWay;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * The land flag alone selects land clearing, and no wanted item is set.
     */
    public MineTask(PlayerLikeCharacter miner, boolean land, boolean breakBlocksInWay)
    {
        super(miner);
        this.miner = miner;
        this.clearLand = land;
        this.breakBlocksInWay = RoamersMod.CONFIG.mineBlocksInWayOfPath && breakBlocksInWay;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Besides answering, this caches the target: it fills blocksToMine for land clearing, or sets
     * blockToMine and miningPos through findNearestBlock.
     */
    public boolean shouldStart()
    {
        if(miner.isInBadMood())
        {
            return false;
        }

        if(((wantedItem != null || wantedItems != null || wantedIngredient != null) || clearLand) && miner.canMine() && TaskUtils.shouldBreakBlocks(miner))
        {
            int i = RoamersMod.CONFIG.landClearingRange;
            if(clearLand)
            {
                // The radius is doubled for adult PlayerDescendant characters. For example, a
                // landClearingRange of 8 gives x and z from home-16 to home+15 and y from home up
                // to home+5.
                blocksToMine = getBlocksToMine(miner.getHomePos(), character instanceof PlayerDescendant && !character.isBaby() ? i * 2 : i, 6);
                // A null list, when there is no home or nothing to mine, falls through to the
                // single-block search below.
                if(blocksToMine != null)
                {
                    return miner.canContinueToMine() && !blocksToMine.isEmpty() && pointer < blocksToMine.size();
                }
            }

            // With nothing to clear, this raises checkLand on the character's AI.
            if(blocksToMine == null && miner.getAI() != null)
            {
                miner.getAI().checkLand = true;
            }

            // The search runs only when no target is cached, so a block found on an earlier
            // attempt is reused.
            if(blockToMine == null || miningPos == null) blockToMine = findNearestBlock();

            // The destroy speed must lie in 0 up to but not including 100. This rejects
            // unbreakable blocks, which report -1 as bedrock does, and extremely hard ones.
            // Starting is also refused once the inventory already holds a full enough stack.
            if(!testInventory() && miner.canContinueToMine() && blockToMine != null && blockToMine.getDestroySpeed(miner.plkLevel(), miningPos) < 100 && blockToMine.getDestroySpeed(miner.plkLevel(), miningPos) >= 0)
            {
                return true;
            }
        }
        return false;
    }

    public boolean canContinue()
    {
        // Besides the tryTicks window, the task ends when there is no target left, when no tool
        // has been set, or when testInventory reports enough gathered.
        return !miner.isInBadMood() && miner.canContinueToMine() && TaskUtils.shouldBreakBlocks(miner) && tryTicks >= -200 && tryTicks <= 200 && ((blockToMine != null || blocksToMine != null && !blocksToMine.isEmpty())) && tool != null && !testInventory();
    }

    /**
     * The race checks sit in the same else-if chain. A desert or badlands miner searching for logs
     * therefore stops once any single stack of sand reaches 16, and an arctic miner stops the same
     * way for snowballs.
     */
    public boolean testInventory()
    {
        for(int i = 0; i < miner.getInventory().getContainerSize(); i++)
        {
            ItemStack stack = miner.getInventory().getItem(i);
            if(wantedItem != null && stack.is(wantedItem))
            {
                // Any one stack of 16 or more is enough. A smaller stack leaves the search going
                // on to the later stacks.
                if(stack.getCount() >= 16) return true;
            }
            else if(wantedItems != null && stack.is(wantedItems))
            {
                if(stack.getCount() >= 16) return true;
            }
            else if(wantedIngredient != null && wantedIngredient.test(stack))
            {
                if(stack.getCount() >= 16) return true;
            }

            else if (stack.is(Items.SNOWBALL) && miner.getRace() == AbstractCharacter.Race.ARTIC)
            {
                if(stack.getCount() >= 16) return true;
            }
            else if (stack.is(ItemTags.SAND) && (miner.getRace() == AbstractCharacter.Race.DESERT || miner.getRace() == AbstractCharacter.Race.BADLANDS))
            {
                if(stack.getCount() >= 16) return true;
            }
        }
        return false;
    }

    /**
     * blockedPath is cleared so the first obstruction check of this run builds a fresh path
     * through blocks.
     */
    public void start()
    {
        super.start();
        blockedPath = null;
        if(blockToMine != null)
        {
            setTool(blockToMine);
        }
        else if(blocksToMine != null)
        {
            if(character.getLand() != null)
            {
                // List.sort is stable. This first ordering by distance to the land centre
                // therefore only breaks ties left by the sort by distance to the miner below.
                blocksToMine.sort(Comparator.comparingDouble(bp -> bp.distSqr(character.getLand().center)));
            }

            blocksToMine.sort(Comparator.comparingDouble(bp -> bp.distSqr(character.blockPosition())));


            iterator = blocksToMine.listIterator();

            // The tool is chosen for the block nearest the miner. doUpdateTick chooses again for
            // every block it targets.
            setTool(miner.plkLevel().getBlockState(blocksToMine.get(0)));
        }

        // Each run starts its failure and success count at zero.
        tryTicks = 0;
    }

    /**
     * findTool also sets the current activity as a side effect. The main hand changes only when a
     * non-null stack comes back.
     */
    public void setTool(BlockState blockState)
    {
        tool = findTool(blockState);
        if(tool != null)
        {
            miner.setItemSlot(EquipmentSlot.MAINHAND, tool);
        }
    }

    public int getUpdateTime()
    {
        return 10;
    }

    public boolean requiresUpdateEveryTick()
    {
        return true;
    }

    /**
     * The land branch takes precedence over the single-block branch. Each update rebuilds the
     * path, and updates are skipped entirely while block breaking is not allowed.
     */
    public void doUpdateTick()
    {
        if(!TaskUtils.shouldBreakBlocks(miner))
        {
            return;
        }

        if(blocksToMine != null && iterator != null && iterator.hasNext())
        {
            currentMinePos = null;
            try
            {
                // An index past the end of the list is caught and leaves currentMinePos null, so
                // this update does nothing.
                currentMinePos = blocksToMine.get(pointer);
            }
            catch(Exception ignored){}

            if(currentMinePos != null)
            {
                path = miner.getNavigation().createPath(currentMinePos, 0);
                BlockState bstate = miner.plkLevel().getBlockState(currentMinePos);
                setTool(bstate);
                // Walking stops within 3.5 blocks of the target's centre. Mining still requires
                // TaskUtils.isInRange.
                if (!isNextToBlock(currentMinePos))
                {
                    TaskUtils.moveTo(miner, path, 0.9, false);
                }
                else
                {
                    miner.getNavigation().stop();
                }
                // For land clearing, mining is tried before obstruction clearing, which runs only
                // when the target is out of range.
                if(TaskUtils.isInRange(miner,currentMinePos))
                {
                    if(mine(currentMinePos, bstate))
                    {
                        // Removes the position by equality, since the argument is a BlockPos
                        // object and not an index. The next update then reads whatever now sits at
                        // pointer.
                        blocksToMine.remove(currentMinePos);
                        return;
                    }
                    // Reached when the block is in range but mine refused it, because the cooldown
                    // is still running or the block is invalid.
                    tryTicks--;
                }
                else if(mineBlocksInWayOfPath(currentMinePos, bstate))
                {
                    return;
                }
                else
                {
                    tryTicks++;
                }
            }
        }
        else if(miningPos != null)
        {
            currentMinePos = null;
            // For single-block gathering, obstructions are handled before any direct movement. If
            // that consumed the update, nothing else happens this update.
            if(blockToMine != null)
            {
                if(mineBlocksInWayOfPath(miningPos, blockToMine))
                {
                    return;
                }

                path = miner.getNavigation().createPath(miningPos, 0);

                setTool(blockToMine);
                if (!isNextToBlock(miningPos))
                {
                    TaskUtils.moveTo(miner, path, 0.9, false);
                }
                else
                {
                    miner.getNavigation().stop();
                }
                if(TaskUtils.isInRange(miner,miningPos))
                {
                    if(mine(miningPos, blockToMine))
                    {
                        // Only blockToMine is cleared. miningPos stays so the next
                        // findNearestBlock can check whether a log sits directly above.
                        blockToMine = null;
                        return;
                    }
                    tryTicks--;
                }
                else
                {
                    tryTicks++;
                }
            }
        }
    }

    /**
     * Returns true when this update was spent on an obstruction (walking to it, dropping it or
     * mining it), so the caller skips its own movement. It acts only when breaking in the way is
     * enabled and the direct path exists but cannot reach. It also overwrites the path field.
     */
    private boolean mineBlocksInWayOfPath(BlockPos blockPos, BlockState blockToMine)
    {
        path = miner.getNavigation().createPath(blockPos, 0);
        if(breakBlocksInWay && path != null && !path.canReach())
        {
            if(blockedPath == null || blockedPath.isDone() || !blockedPath.canReach())
            {
                blockedPath = TaskUtils.createPathThroughBlocks(miner, blockPos);
                // The final argument tells TaskUtils whether the target is a log.
                blocksInWay = TaskUtils.getBlocksInWayOfPath(miner, blockedPath, 1, 2, 1, blockToMine.is(BlockTags.LOGS));

            }

            if(blocksInWay != null && !blocksInWay.isEmpty())
            {
                blocksInWayIterator = blocksInWay.listIterator();
                this.blockInWayIndex = blocksInWayIterator.nextIndex();
                blockInWayPos = null;
                try
                {
                    blockInWayPos = blocksInWay.get(blockInWayIndex);
                }
                catch(Exception ignored){}
                if(blockInWayPos != null)
                {
                    BlockState blockState = miner.plkLevel().getBlockState(blockInWayPos);
                    setTool(blockState);
                    // An obstruction that is invalid, such as a door or bed, is dropped, and the
                    // update still counts as handled. The lookup after removal just reads the new
                    // first entry so doTick looks at it.
                    if(!isValidBlock(blockInWayPos))
                    {
                        blocksInWay.remove(blockInWayPos);
                        if(!blocksInWay.isEmpty())
                        {
                            this.blockInWayIndex = blocksInWayIterator.nextIndex();
                            try
                            {
                                blockInWayPos = blocksInWay.get(blockInWayIndex);
                            }
                            catch(Exception ignored){}
                        }
                        return true;
                    }

                    if(!isNextToBlock(blockInWayPos))
                    {
                        TaskUtils.moveTo(miner, blockInWayPos, 0.9, false);
                    }
                    else
                    {
                        miner.getNavigation().stop();
                    }
                    // A blocker not yet in range counts as a failed tick.
                    if(!TaskUtils.isInRange(miner,blockInWayPos))
                    {
                        tryTicks++;
                        return true;
                    }

                    if(mine(blockInWayPos, miner.plkLevel().getBlockState(blockInWayPos)))
                    {
                        blocksInWay.remove(blockInWayPos);
                        if(!blocksInWay.isEmpty())
                        {
                            this.blockInWayIndex = blocksInWayIterator.nextIndex();
                            try
                            {
                                blockInWayPos = blocksInWay.get(blockInWayIndex);
                            }
                            catch(Exception ignored){}
                        }
                        return true;
                    }
                    // A refused mine falls through to the reset below and returns false, so the
                    // caller goes on toward its target in the same update.
                    tryTicks--;
                }
            }
            blockInWayPos = null;
        }
        return false;
    }

    /**
     * For targets, the miner looks at the block one step in its facing direction from the target,
     * but at an obstruction it looks directly.
     */
    public void doTick()
    {
        if(blocksInWay != null && blockInWayPos != null)
        {
            TaskUtils.lookAt(miner, blockInWayPos);
        }
        else if(blocksToMine != null && iterator != null && currentMinePos != null)
        {
            TaskUtils.lookAt(miner, currentMinePos.relative(miner.getDirection()));
        }
        else if(blockToMine != null && miningPos != null)
        {
            TaskUtils.lookAt(miner, miningPos.relative(miner.getDirection()));
        }
    }

    public void stop()
    {
        super.stop();
        path = null;
        // After a mine blockToMine is already null: miningPos is kept for the log-above check.
        if(blockToMine != null) miningPos = null;
        blockToMine = null;
        blockedPath = null;
        // Undoes the activity that findTool set for the last block.
        miner.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);

        if(blocksToMine != null)
        {
            // A land position is dropped once the counter left -200..200, the limit canContinue
            // ends the task on, so it is not retried.
            if(tryTicks > 200 || tryTicks < -200)
            {
                // When the single-block branch ran, currentMinePos is null and nothing is removed.
                blocksToMine.remove(currentMinePos);
            }
        }

    }

    /**
     * Searches the configured range around the miner for the nearest valid block
     * whose drops match the wanted item, tag or ingredient, and stores its position in miningPos.
     *
     * @return The BlockState of the nearest matching block, or null if none was found
     */
    protected BlockState findNearestBlock()
    {
        // Only the server side searches. The ServerLevel casts below rely on this check.
        if(TaskUtils.shouldBreakBlocks(miner) && !miner.plkLevel().isClientSide)
        {
            //special for logs
            if(miningPos != null)
            {
                // When the last mined position has become invalid, for example air after chopping,
                // the block above is checked. If a log at y 64 was felled and y 65 holds a log
                // that drops the wanted item and is in range, the target moves up to y 65.
                if(!isValidBlock(miningPos))
                {
                    //check above
                    BlockState blockState = miner.plkLevel().getBlockState(miningPos.above());
                    List<ItemStack> drops = Block.getDrops(blockState, (ServerLevel) miner.plkLevel(), miningPos.above(), miner.plkLevel().getBlockEntity(miningPos.above()));
                    if(!drops.isEmpty())
                    {
                        for(ItemStack items : drops)
                        {
                            if (wantedIngredient != null && wantedIngredient.test(items))
                            {
                                if (blockState.is(BlockTags.LOGS) && TaskUtils.isInRange(miner, miningPos.above()))
                                {
                                    miningPos = miningPos.above();
                                    return blockState;
                                }
                            }
                            else if((wantedItem != null && items.is(wantedItem) || wantedItems != null && items.is(wantedItems))
                                    && blockState.is(BlockTags.LOGS) && TaskUtils.isInRange(miner, miningPos.above()))
                            {
                                miningPos = miningPos.above();
                                return blockState;
                            }
                        }
                    }
                }
            }

            // Keyed by squared distance truncated to int. Only the first position scanned at each
            // key is kept, the lowest x, then y, then z.
            Map<Integer, BlockPos> map = new HashMap<>();

            // No scan runs while the stored position is still valid and inside the miner's
            // restriction.
            if(miningPos == null || !isValidBlock(miningPos) || !miner.isWithinRestriction(miningPos))
            {
                // The scan covers x and z from -range to range-1 around the miner and y from its
                // level to four above. A range of 10 scans 20 by 5 by 20, which is 2000 blocks.
                for(int x = -range + miner.blockPosition().getX(); x < range + miner.blockPosition().getX(); x++)
                {
                    for (int y = miner.blockPosition().getY(); y < 5 + miner.blockPosition().getY(); y++)
                    {
                        for (int z = -range + miner.blockPosition().getZ(); z < range + miner.blockPosition().getZ(); z++)
                        {

                            BlockPos bpos = new BlockPos(x, y, z);
                            BlockState blockstate = miner.plkLevel().getBlockState(bpos);

                            // Snow is matched as if it drops a snowball, without querying its
                            // loot. It also skips the home-distance rule.
                            if(blockstate.is(Blocks.SNOW))
                            {
                                ItemStack items = Items.SNOWBALL.getDefaultInstance();
                                if((wantedItem != null && items.is(wantedItem) ||
                                        wantedItems != null && items.is(wantedItems)) ||
                                        wantedIngredient != null && wantedIngredient.test(items))
                                {
                                    if (!map.containsKey((int) bpos.distToCenterSqr(miner.position())))
                                    {
                                        map.put((int) bpos.distToCenterSqr(miner.position()), bpos);
                                    }
                                }
                            }

                            else {
                                List<ItemStack> drops = Block.getDrops(blockstate, (ServerLevel) miner.plkLevel(), bpos, miner.plkLevel().getBlockEntity(bpos));
                                for (ItemStack items : drops)
                                {
                                    // Any single matching drop qualifies the block, and a block is
                                    // recorded at most once for each distance key.
                                    if ((wantedItem != null && items.is(wantedItem) || wantedItems != null && items.is(wantedItems)) || wantedIngredient != null && wantedIngredient.test(items))
                                    {
                                        if (isValidBlock(bpos))
                                        {
                                            if (!map.containsKey((int) bpos.distToCenterSqr(miner.position())))
                                            {
                                                Vec3 vec3 = new Vec3(bpos.getX(), bpos.getY(), bpos.getZ());

                                                //logs are allowed regardless of the distance to home
                                                if (blockstate.is(BlockTags.LOGS))
                                                {
                                                    map.put((int) bpos.distToCenterSqr(miner.position()), bpos);
                                                }
                                                else
                                                {
                                                    //do not mine other blocks within 20 blocks of home
                                                    if (miner.getHomePos() == null || (miner.getHomePos() != null && !miner.getHomePos().closerToCenterThan(vec3, 20)))
                                                    {
                                                        map.put((int) bpos.distToCenterSqr(miner.position()), bpos);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            if(!map.isEmpty())
            {
                // Keys are truncated squared distances. A scanned block is under range + 1 off in x
                // and z and under 5 in y, so this bound takes in every key and the nearest wins.
                for(int i = 0; i < 2 * (range + 1) * (range + 1) + 25; i++)
                {
                    if(map.containsKey(i))
                    {
                        miningPos = map.get(i);
                        return miner.plkLevel().getBlockState(miningPos);
                    }
                }
            }

        }
        return null;
    }
    /**
     * @return A list of all the blocks that this miner is allowed to mine, up to a set number of specified rows in an area.
     * @param start Where to start looking for blocks to return.
     * @param maxRange the maximum range around the given start level
     * @param yRange the maximum Y range around the given start (up)
     */
    public List<BlockPos> getBlocksToMine(BlockPos start, int maxRange, int yRange)
    {
        // Returns null instead of an empty list when nothing qualifies, which shouldStart checks
        // for.
        if(TaskUtils.shouldBreakBlocks(miner) && start != null)
        {
            List<BlockPos> retval = new ArrayList<>();
            for (int x = -maxRange + start.getX(); x < maxRange + start.getX(); x++)
            {
                for (int y = start.getY(); y < yRange + start.getY(); y++)
                {
                    for (int z = -maxRange + start.getZ(); z < maxRange + start.getZ(); z++)
                    {
                        BlockPos bpos = new BlockPos(x, y, z);
                        BlockState bstate = miner.plkLevel().getBlockState(bpos);
                        // Air, replaceable blocks and plantables are skipped. Leaves are skipped
                        // only when mineWholeTree is on.
                        if(
                                ((!(bstate.getBlock() instanceof LeavesBlock) || !RoamersMod.CONFIG.mineWholeTree))
                                && !bstate.is(Blocks.AIR)
                                && !bstate.is(BlockTags.REPLACEABLE)
                                && !(bstate.getBlock() instanceof IPlantable))

                              {
                            // Uses the same destroy-speed window as shouldStart.
                            if(isValidBlock(bpos) && bstate.getDestroySpeed(miner.plkLevel(),bpos) < 100 && bstate.getDestroySpeed(miner.plkLevel(), bpos) >= 0)
                                {
                                    retval.add(bpos);
                                }
                        }

                    }
                }
            }
            if(!retval.isEmpty())
            {
                return retval;
            }
        }
        return null;
    }

    public boolean isNextToBlock(BlockPos blockPos)
    {
        // The distance is measured from the block's centre and must be strictly under 3.5.
        return blockPos.closerToCenterThan(miner.position(), 3.5);
    }

    protected boolean isValidBlock(BlockPos bpos)
    {
        //doors and beds are never mined
        BlockState bstate = miner.plkLevel().getBlockState(bpos);
        if(bstate.getBlock() instanceof DoorBlock || bstate.getBlock() instanceof BedBlock)
        {
            return false;
        }
        if(bstate.is(Blocks.SNOW))
        {
            return true;
        }
        // The answer depends on the current blockToMine, so the same position can be valid for one
        // target and invalid for another.
        if (blockToMine != null && blockToMine.is(BlockTags.LOGS))
        {
            //when going for logs, only leaves and logs count as valid
            return (bstate.is(BlockTags.LEAVES) || bstate.is(BlockTags.LOGS)) && TaskUtils.isValidBlockToMine(miner, bpos, bstate);
        }
        return TaskUtils.isValidBlockToMine(miner, bpos, bstate);
    }

    /**
     * Find a suiting tool for a given Block
     *
     * @param bstate the block to find a tool for
     *
     * @return the mc item version of the tool, such as {@link net.minecraft.world.item.AxeItem} or {@link net.minecraft.world.item.PickaxeItem}
     */
    protected ItemStack findTool(BlockState bstate)
    {

        // The activity is set from the block's tool tags. When none match, the previous activity
        // stays and can decide the tool.
        if(bstate.is(BlockTags.MINEABLE_WITH_PICKAXE))
        {
            miner.setCurrentActivity(PlayerLikeCharacter.Activity.MINING);
        }
        else if(bstate.is(BlockTags.MINEABLE_WITH_AXE))
        {
            miner.setCurrentActivity(PlayerLikeCharacter.Activity.CHOPPING);
        }
        else if(bstate.is(BlockTags.MINEABLE_WITH_SHOVEL))
        {
            miner.setCurrentActivity(PlayerLikeCharacter.Activity.DIGGING);
        }

        // The leaves branch is reached only when the current activity maps to no tool type.
        if(miner.getNeededToolType(miner.getCurrentActivity()) != null)
        {
            return miner.getTaggedItemsInInventory(miner.getNeededToolType(miner.getCurrentActivity()));
        }
        else if(bstate.is(BlockTags.LEAVES))
        {
            miner.setCurrentActivity(PlayerLikeCharacter.Activity.CHOPPING);
            return miner.getTaggedItemsInInventory(PlayerLikeCharacter.HOES);
        }
        // An empty stack is returned here, so setTool clears the main hand instead of keeping the
        // old item.
        return ItemStack.EMPTY;
    }

    public boolean mine(BlockPos bpos, BlockState bstate)
    {
        // Returns false while the cooldown is positive or the block is invalid, and callers count
        // that as a refused attempt. A successful mine sets a 10-tick cooldown.
        if(miner.miningCooldown <= 0 && isValidBlock(bpos))
        {
            if(RoamersMod.CONFIG.mineWholeTree)
            {
                // The tree is gathered before the base block is broken. The second range is four
                // times the first, for example 5 and 20.
                List<BlockPos> tree = TaskUtils.getTree(miner, bpos, bstate, miner.plkLevel(),
                        RoamersMod.CONFIG.treeCheckRange, RoamersMod.CONFIG.treeCheckRange * 4);

                // The flag is true when the tool suits the block or the block needs no particular
                // tool.
                TaskUtils.mineBlockWithTool(miner, tool, bpos, bstate,
                        tool != null && tool.isCorrectToolForDrops(bstate)
                        ||
                        !bstate.requiresCorrectToolForDrops(), getDamage(miner));

                if(!tree.isEmpty())
                {
                    // Every tree block reuses the base block's state for that flag, so the flag
                    // for the whole tree follows whether the tool suits the first block.
                    tree.forEach(bp -> TaskUtils.mineBlockWithTool(miner, tool, bp,
                            miner.plkLevel().getBlockState(bp), tool != null && tool.isCorrectToolForDrops(bstate)
                            ||
                            !bstate.requiresCorrectToolForDrops(), getDamage(miner)));
                }

                miner.miningCooldown = 10;
                return true;
            }
            else
            {
                TaskUtils.mineBlockWithTool(miner, tool, bpos, bstate,
                        tool != null && tool.isCorrectToolForDrops(bstate)
                                ||
                                !bstate.requiresCorrectToolForDrops(), getDamage(miner));
                miner.miningCooldown = 10;
                return true;
            }
        }
        return false;
    }

    /**
     * PlayerDescendant characters pass 0 or 1 with even odds, and everyone else passes 0.
     */
    protected static int getDamage(PlayerLikeCharacter character)
    {
        return character instanceof PlayerDescendant ? (character.getRandom().nextBoolean() ? 1 : 0) : 0;
    }
}
