/*
 * Walk-node evaluation that treats fence gates like doors and picks the mob's start node.
 * getPathType reports open gates as walkable and closed ones as door cells. getStart finds the
 * start height by climbing out of water or standable fluid, rounding the mob's height when it is
 * on the ground, or dropping through air and passable blocks when it is airborne. If that column
 * can't be used, it tries the bounding-box corners.
 */
package net.lorreza.roamers.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.PathfindingContext;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;

public class PlayerLikeWalkNodeEvaluator extends WalkNodeEvaluator {

	@Override
	public PathType getPathType(PathfindingContext ctx, int x, int y, int z) {
		BlockState blockState = ctx.getBlockState(new BlockPos.MutableBlockPos(x, y, z));
		if (blockState.getBlock() instanceof FenceGateBlock) {
			// A closed gate is reported as a door cell, so a navigation that can open doors may
			// route through it.
			return blockState.getValue(FenceGateBlock.OPEN) ? PathType.WALKABLE : PathType.WALKABLE_DOOR;
		} else {
			return super.getPathType(ctx, x, y, z);
		}
	}
	
	@Override
	public Node getStart() {
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		int i = mob.getBlockY();
		BlockState blockstate = mob.level().getBlockState(mutablePos.set(mob.getX(), i, mob.getZ()));
		if (!mob.canStandOnFluid(blockstate.getFluidState())) {
			if (this.canFloat() && mob.isInWater()) {
				while(true) {
					// Climbs while the block is water or a water source, then steps back one,
					// leaving i at the top water block.
					if (!blockstate.is(Blocks.WATER) && blockstate.getFluidState() != Fluids.WATER.getSource(false)) {
						--i;
						break;
					}

					++i;
					blockstate = mob.level().getBlockState(mutablePos.set(mob.getX(), i, mob.getZ()));
				}
			} else if (mob.onGround()) {
				// Adding 0.5 rounds to the nearest block level: a height of 64.0 gives 64, and
				// 64.5 gives 65.
				i = Mth.floor(mob.getY() + 0.5D);
			} else {
				// Descend through air and passable blocks (including fence gates) to find the floor
				BlockPos blockpos;
				// Stops at the first block that is neither air nor passable, or at the minimum
				// build height; the start is one above it.
				for(blockpos = mob.blockPosition(); (mob.level().getBlockState(blockpos).isAir() || this.isPathfindableOrFenceGate(mob.level().getBlockState(blockpos))) && blockpos.getY() > mob.level().getMinBuildHeight(); blockpos = blockpos.below()) {
				}

				i = blockpos.above().getY();
			}
		} else {
			while(mob.canStandOnFluid(blockstate.getFluidState())) {
				++i;
				blockstate = mob.level().getBlockState(mutablePos.set(mob.getX(), i, mob.getZ()));
			}

			// The loop exits on the first block the mob can't stand on, so stepping back leaves i
			// at the top standable fluid block.
			--i;
		}

		BlockPos blockpos1 = mob.blockPosition();
		if (!canStartAt(mutablePos.set(blockpos1.getX(), i, blockpos1.getZ()))) {
			AABB aabb = mob.getBoundingBox();
			// The || stops at the first corner that passes, so mutablePos still holds that corner.
			if (canStartAt(mutablePos.set(aabb.minX, i, aabb.minZ)) || canStartAt(mutablePos.set(aabb.minX, i, aabb.maxZ)) || canStartAt(mutablePos.set(aabb.maxX, i, aabb.minZ)) || canStartAt(mutablePos.set(aabb.maxX, i, aabb.maxZ))) {
				return getStartNode(mutablePos);
			}
		}

		// Falls back to the mob's own column even if it failed canStartAt.
		return getStartNode(new BlockPos(blockpos1.getX(), i, blockpos1.getZ()));
	}
	
	protected boolean isPathfindableOrFenceGate(BlockState blockState) {
		// Gates count as passable whether open or closed.
		return blockState.getBlock() instanceof FenceGateBlock ? true : blockState.isPathfindable(PathComputationType.LAND);
	}
}
