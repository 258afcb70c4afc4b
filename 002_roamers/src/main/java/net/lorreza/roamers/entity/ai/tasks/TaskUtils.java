/*
 * Static helpers that carry out block and item actions for player-like characters, all working on
 * the level held in plk.f_19853_. The reach check chains through the others:
 * canReachWithNoCollision builds a path with createPathThroughBlocks, scans it with
 * getBlocksInWayOfPath, and that scan filters positions through isValidBlockToMine. Mining and
 * placement both consult the placed_blocks set from GlobalVariables.MapVariables, so positions
 * recorded there are skipped. The remaining methods handle buckets, bonemeal, loot-table lookups,
 * tool choice and starting movement through the character's navigation and look controls.
 */
package net.lorreza.roamers.entity.ai.tasks;

import java.util.ArrayList;
import java.util.List;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.network.GlobalVariables;
import net.lorreza.roamers.procedures.PlaceBlockProcedure;
import net.lorreza.roamers.procedures.RemoveBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TaskUtils {


	/**
	 * The level is changed before the optional drop, so bstate must be the state the caller read
	 * before mining; the drop uses it, not the now-changed world state.
	 */
	public static void mineBlock(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate, boolean drop) {
        plk.m_6674_(InteractionHand.MAIN_HAND);
        plk.f_19853_.m_46961_(bpos, false);
        RemoveBlockProcedure.execute(plk.f_19853_, bpos);
        if(drop) {
        	Block.m_49950_(bstate, plk.f_19853_, bpos);
        }
	}
	
	/**
	 * Returns null both for a null path and when no position qualifies, never an empty list.
	 * Positions near neighbouring nodes can be added more than once. The ranges are half-open, and
	 * y only grows upward: with rangeX 1 and rangeY 2 at node x 10, y 64, x covers 9..10 and y
	 * covers 64..65. rangeX 0 covers the node's own column, x 10.
	 */
	public static List<BlockPos> getBlocksInWayOfPath(PlayerLikeCharacter plk, Path path, int rangeX, int rangeY, int rangeZ) {
		List<BlockPos> retval = new ArrayList<>();
        if(path != null) {
        	List<Node> nodes = new ArrayList<>();
        	// The bound stops one index short of m_77398_(), so the last node is never scanned;
        	// with 5 nodes only indices 0 to 3 are used.
        	for(int i = 0; i < path.m_77398_() - 1; i++) {
            	nodes.add(path.m_77375_(i));
        	}
            for(Node node : nodes) {
            	BlockPos nodePos = node.m_77288_();
            	for(int x = -rangeX + nodePos.m_123341_();x < Math.max(rangeX, 1) + nodePos.m_123341_(); x++) {
            		// With rangeY 0 or less this loop never runs, so no node adds anything and the
            		// method returns null.
            		for(int y = nodePos.m_123342_(); y < rangeY + nodePos.m_123342_(); y++) {
            			for(int z = -rangeZ + nodePos.m_123343_();z < Math.max(rangeZ, 1) + nodePos.m_123343_(); z++) {
            				BlockPos bpos = new BlockPos(x, y, z);
            				BlockState bstate = plk.f_19853_.m_8055_(bpos);
                            // Every candidate goes through isValidBlockToMine, so positions listed
                            // in placed_blocks never appear in the result.
                            if(isValidBlockToMine(plk, bpos, bstate)) {
                                retval.add(bpos);
                            }
            			}
            		}
            	}
            }
            if(retval.isEmpty()) {
            	return null;
            }
            return retval;
        }
        return null;
	}
	
    /**
     * The box runs from m_146892_() to the target's integer corner, not its centre; target 3, 64,
     * 5 gives the point 3.0, 64.0, 5.0. When no shape is found, or the scan finds no solid block,
     * the result is true. When no path is found, getBlocksInWayOfPath returns null and the check
     * does not fail.
     */
    public static boolean canReachWithNoCollision(PlayerLikeCharacter ent, BlockPos target) {
        Vec3 vec3 = ent.m_146892_();
        Vec3 vec31 = new Vec3(target.m_123341_(), target.m_123342_(), target.m_123343_());
        AABB box = new AABB(vec3, vec31);
        // The path and scan are rebuilt for each non-empty shape and give the same answer each
        // time, so the first such shape decides the result.
        for(VoxelShape vshape : ent.f_19853_.m_186434_(ent, box)) {
        	if(!vshape.m_83281_()) {
        		// The path may lead through blocks, so the scan sees the blocks in between.
        		Path path = createPathThroughBlocks(ent, target);
                // One layer of height is checked when m_6162_() is true, and two otherwise. Only
                // solid blocks count, and not the one the character stands in.
                List<BlockPos> blocks = TaskUtils.getBlocksInWayOfPath(ent, path, 0, ent.m_6162_() ? 1 : 2, 0);
                if(blocks != null && blocks.stream().anyMatch(bpos -> ent.f_19853_.m_8055_(bpos).m_60767_().m_76333_() && !bpos.equals(ent.m_20183_()))) {
                	return false;
                }
        	}
        }
        return true;
    }
	
	public static boolean isInRange(PlayerLikeCharacter plk, BlockPos wanted) {
        // The 5.0 distance test comes first, so the costlier collision and path check runs only
        // when it passes.
        return wanted.m_203195_(plk.m_20182_(), 5.0D) && canReachWithNoCollision(plk, wanted);
	}
	
	public static boolean shouldBreakBlocks(PlayerLikeCharacter plk) {
		// The cast needs a ServerLevel; calling this with any other level type throws
		// ClassCastException.
		return !((ServerLevel) plk.f_19853_).m_8802_(plk.m_20183_());
	}
	
	public static Path createPathThroughBlocks(PlayerLikeCharacter plk, BlockPos wanted) {
        if(wanted != null) {
            // Temporarily drop the BLOCKED malus so the path may lead through blocks
            float oldBlockPath = plk.m_21439_(BlockPathTypes.BLOCKED);
            plk.m_21441_(BlockPathTypes.BLOCKED, 0.0F);
        	Path path = plk.m_21573_().m_7864_(wanted, 0);
            // The old malus is restored straight after the single m_7864_ call, so later pathing,
            // such as lookAndMoveTo, keeps the normal cost for blocked nodes.
            plk.m_21441_(BlockPathTypes.BLOCKED, oldBlockPath);
            return path;
        }
        return null;
	}
	
	public static BlockPos getTorchPlacement(PlayerLikeCharacter plk, int xZRange, int yRange)
    {
        BlockPos startPos = plk.m_20183_();
        // The ranges are half-open: xZRange 3 covers offsets -3 to 2, six values per axis. The
        // first hit in x, then y, then z order wins, and the returned position is the one above
        // the accepted block.
        for(int x = -xZRange + startPos.m_123341_();x < xZRange + startPos.m_123341_(); x++) {
        	for(int y = -yRange + startPos.m_123342_();y < yRange + startPos.m_123342_(); y++) {
        		for(int z = -xZRange + startPos.m_123343_();z < xZRange + startPos.m_123343_(); z++) {
        			BlockPos bpos = new BlockPos(x, y, z);
        			// Each candidate may build a path inside canReachWithNoCollision, so large
        			// ranges cost one path search per position.
        			if(canReachWithNoCollision(plk, bpos)) {
                    	if(plk.f_19853_.m_45524_(bpos.m_7494_(), 0) < 6) {
                    		if(isValidBlockToPlaceOn(plk, bpos, Blocks.f_50081_.m_49966_())) {
                    			return bpos.m_7494_();
                    		}
                    	}
        			}
        		}
        	}
        }
        return null;
    }
	
	/**
	 * During a building task, the starting position and already built positions are refused unless
	 * bstate's block is the wanted building block. The final test checks placed_blocks for the
	 * position above, the spot the new block would fill.
	 */
	public static boolean isValidBlockToPlaceOn(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
		BlockState blockState = plk.f_19853_.m_8055_(bpos);
		BlockState aboveState = plk.f_19853_.m_8055_(bpos.m_7494_());
		if(plk.canBuild() && plk.getCurrentActivity() == PlayerLikeCharacter.Activity.BUILDING && plk.getBuildingTask() != null && bstate.m_60734_() != plk.getWantedBuildingBlock()) {
			if(bpos.equals(plk.getBuildingTask().startingBlockPos)) {
				return false;
			}
			if(plk.getBuildingTask().builtPositions.contains(bpos)) {
				return false;
			}
		}
		return (blockState.m_60767_().m_76333_() && !blockState.m_60767_().m_76332_() &&
				(!aboveState.m_60767_().m_76332_() &&
						aboveState.m_60767_().m_76336_()) && !(GlobalVariables.MapVariables.get(plk.f_19853_).placed_blocks.contains(GlobalVariables.MapVariables.getLongKey(bpos.m_7494_()))));
	}
	
	/**
	 * Blocks.f_50081_ is excluded here, and getTorchPlacement places that same state, so such
	 * blocks are not mined again by path scans.
	 */
	public static boolean isValidBlockToMine(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
        return !bstate.m_60767_().m_76336_() && !bstate.m_60713_(Blocks.f_50081_) && !bstate.m_60767_().m_76332_() &&
                !(GlobalVariables.MapVariables.get(plk.f_19853_).placed_blocks.contains(GlobalVariables.MapVariables.getLongKey(bpos)));
	}
	
	public static void mineBlockWithTool(PlayerLikeCharacter plk, ItemStack tool, BlockPos bpos, BlockState bstate, boolean drop) {
        // The tool stays in the main hand after mining; nothing restores the previous item.
        plk.m_21008_(InteractionHand.MAIN_HAND, tool);
        mineBlock(plk, bpos, bstate, drop);
	}
	
	/**
	 * placeBreakableBlock alone places the same way but skips PlaceBlockProcedure.
	 */
	public static boolean placeBlock(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
		if(placeBreakableBlock(plk, bpos, bstate)) {
			PlaceBlockProcedure.execute(bpos, plk.f_19853_);
			return true;
		}
		return false;
	}
	
	/**
	 * If the reach check fails nothing changes and false is returned. Otherwise the state is set
	 * before m_6402_ runs, and one of the block's item is taken from the main inventory
	 * afterwards.
	 */
	public static boolean placeBreakableBlock(PlayerLikeCharacter plk, BlockPos bpos, BlockState bstate) {
		if(TaskUtils.canReachWithNoCollision(plk, bpos)) {
            plk.m_6674_(InteractionHand.MAIN_HAND);
            plk.f_19853_.m_46597_(bpos, bstate);
            bstate.m_60734_().m_6402_(plk.f_19853_, bpos, bstate, plk, plk.getItemsInInventory(bstate.m_60734_().m_5456_()));
            plk.f_19853_.m_5594_(null, bpos, bstate.m_60827_().m_56777_(), SoundSource.BLOCKS, 1.0F, 1.0F);
            plk.getMainInventory().m_19170_(bstate.m_60734_().m_5456_(), 1);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Items that are not BucketItem are ignored. The fluid goes through placeBlock, so the reach
	 * check and the inventory removal apply. The hand is set to the Items.f_42446_ stack after the
	 * attempt, whatever placeBlock returned.
	 */
	public static void emptyBucket(PlayerLikeCharacter plk, ItemStack bucketItem, BlockPos bpos) {
        if(bucketItem.m_41720_() instanceof BucketItem bucket) {
            plk.m_6674_(InteractionHand.MAIN_HAND);
            Fluid fluid = bucket.getFluid();
            plk.m_21008_(InteractionHand.MAIN_HAND, bucketItem);
            plk.m_21563_().m_24946_(bpos.m_123341_(), bpos.m_123342_(), bpos.m_123343_());
            TaskUtils.placeBlock(plk, bpos, fluid.m_76145_().m_76188_());
            plk.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
        }
	}
	
	public static void fillBucket(PlayerLikeCharacter plk, Fluid fluid, ItemStack bucket, BlockPos bpos) {
        // Runs only when the stack is Items.f_42446_ and the fluid state at bpos matches the given
        // fluid and passes m_76170_; there is no reach check.
        if (bucket.m_150930_(Items.f_42446_) && plk.f_19853_.m_142433_(bpos, (fluidState) -> {
            return fluidState.m_192917_(fluid) && fluidState.m_76170_();
        })) {
            plk.m_6674_(InteractionHand.MAIN_HAND);
            ItemStack filledBucket = new ItemStack(fluid.m_6859_());
            plk.m_21008_(InteractionHand.MAIN_HAND, bucket);
            plk.m_21563_().m_24946_(bpos.m_123341_(), bpos.m_123342_(), bpos.m_123343_());
            // The position is cleared to Blocks.f_50016_'s default state before the filled stack
            // from fluid.m_6859_() is put in the hand.
            plk.f_19853_.m_46597_(bpos, Blocks.f_50016_.m_49966_());
            plk.f_19853_.m_5594_(null, bpos, fluid.m_142520_().get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            plk.m_21008_(InteractionHand.MAIN_HAND, filledBucket);
        }
	}
	
	public static boolean useBonemeal(PlayerLikeCharacter plk, ItemStack bonemeal, BlockPos bpos) {
        if(bonemeal.m_41720_() instanceof BoneMealItem) {
            plk.m_6674_(InteractionHand.MAIN_HAND);
            BlockState bstate = plk.f_19853_.m_8055_(bpos);
            plk.m_21008_(InteractionHand.MAIN_HAND, bonemeal);
            if(bstate.m_60734_() instanceof BonemealableBlock) {
            	BonemealableBlock bonemealableblock = (BonemealableBlock)bstate.m_60734_();
            	// True is returned once m_7370_ passes, even on a non-server level where nothing
            	// grows and no item is used.
            	if(bonemealableblock.m_7370_(plk.f_19853_, bpos, bstate, plk.f_19853_.f_46443_)) {
            		if(plk.f_19853_ instanceof ServerLevel) {
	                    if (bonemealableblock.m_214167_(plk.f_19853_, plk.f_19853_.m_213780_(), bpos, bstate)) {
	                       bonemealableblock.m_214148_((ServerLevel)plk.f_19853_, plk.f_19853_.m_213780_(), bpos, bstate);
	                    }
                    	// One bonemeal is consumed on the server even when m_214167_ refuses
                    	// growth.
                    	bonemeal.m_41774_(1);
            		}
                	return true;
            	}
            }
        }
        return false;
	}
	
	public static Class<? extends LivingEntity> findEntityThatDropsItem(PlayerLikeCharacter plk, Item drop) {
		// The cast requires a server level. One builder is shared by every entity, and both
		// parameters are overwritten before each roll.
		LootContext.Builder lootContext = new LootContext.Builder((ServerLevel) plk.f_19853_);
        List<LivingEntity> list = plk.f_19853_.m_6443_(LivingEntity.class, plk.m_20191_().m_82377_(20.0, 12.0, 20.0), (entity) -> {
        	lootContext.m_78972_(LootContextParams.f_81458_, plk);
        	lootContext.m_78972_(LootContextParams.f_81455_, entity);
        	LootTable lootTable = ((ServerLevel) plk.f_19853_).m_7654_().m_129898_().m_79217_(entity.m_5743_());
        	// The loot table is rolled once per entity, so a random drop can be missed and
        	// repeated calls can return different classes.
        	for(ItemStack items : lootTable.m_230922_(lootContext.m_78975_(LootContextParamSet.m_165477_().m_81406_(LootContextParams.f_81458_).m_81406_(LootContextParams.f_81455_).m_81405_()))) {
        		if(items.m_150930_(drop)) {
        			return true;
        		}
        	}
            return false;
        });
        if(!list.isEmpty()) {
        	// Returns the class of the first matching entity in list order, or null when none in
        	// the 20 by 12 by 20 inflated box qualifies.
        	return list.get(0).getClass();
        }
        return null;
	}
	
	public static ItemStack findTool(PlayerLikeCharacter plk, BlockState bstate) {
        // Tags are tested in this order and the first match decides, so a block carrying several
        // tags gets the pickaxe lookup first.
        if (bstate.m_204336_(BlockTags.f_144282_)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.PICKAXES);
        } else if (bstate.m_204336_(BlockTags.f_144280_)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.AXES);
        } else if (bstate.m_204336_(BlockTags.f_144283_)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.SHOVELS);
        } else if (bstate.m_204336_(BlockTags.f_144281_)) {
            return plk.getTaggedItemsInInventory(PlayerLikeCharacter.HOES);
        } else return !bstate.m_60834_() ? ItemStack.f_41583_ : null;
	}

    public static void lookAndMoveTo(AbstractCharacter chr, BlockPos wanted, double speed) {
        // Nothing happens when no path to the block is found; the look target is the block's
        // integer corner.
        Path path = chr.m_21573_().m_7864_(wanted, 0);
        if(path != null) {
            chr.m_21573_().m_26536_(path, speed);
            chr.m_21563_().m_24946_(wanted.m_123341_(), wanted.m_123342_(), wanted.m_123343_());
        }
    }
    
    public static void lookAndMoveTo(AbstractCharacter chr, Path path, double speed) {
        if(path != null) {
            chr.m_21573_().m_26536_(path, speed);
            // The look target comes from the path's m_77406_() position, not from a separate
            // target.
            chr.m_21563_().m_24946_(path.m_77406_().m_123341_(), path.m_77406_().m_123342_(), path.m_77406_().m_123343_());
        }
    }
    
    public static void lookAndMoveTo(AbstractCharacter chr, Entity ent, double speed) {
        // The path is computed once, so the character does not follow the entity's later moves
        // unless this is called again; m_148051_ aims the look at the entity.
        Path path = chr.m_21573_().m_6570_(ent, 0);
        if(path != null) {
            chr.m_21573_().m_26536_(path, speed);
            chr.m_21563_().m_148051_(ent);
        }
    }
}
