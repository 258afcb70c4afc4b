/*
 * Keeps a descendant that has the follow chore close to its owning player. The goal starts once
 * the owner is farther than startDistance and ends inside stopDistance. While it runs, the
 * descendant looks at the parent every tick. Every ten adjusted ticks it re-paths toward the
 * parent or, when config teleporting is on and the gap reaches 12 blocks, jumps to a free spot
 * nearby. start sets the water path penalty to zero and stop restores the saved value, so the two
 * calls must stay paired.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public class FollowPlayerGoal extends ControlledTickGoal {

	protected final PlayerDescendant plrDes;
	protected Player parent;
	protected final float startDistance;
	protected final float stopDistance;
	/**
	 * Ticks left until the next path recalculation or teleport attempt.
	 */
	private int timeToRecalcPath;
	/**
	 * Water malus that was in place before start, restored by stop.
	 */
	private float oldWaterCost;

	/**
	 * Public flag mirroring whether the goal is running; start sets it and stop clears it.
	 */
	public boolean isInUse;

	public FollowPlayerGoal(PlayerDescendant plrDes, float startDistance, float stopDistance) {
		super(plrDes);
		this.plrDes = plrDes;
		this.startDistance = startDistance;
		this.stopDistance = stopDistance;
		setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (plrDes.currentChore != PlayerDescendant.AssignedChore.FOLLOW) {
			return false;
		}

		if (plrDes.hatesParent()) {
			return false;
		}

		Player parent = (Player) plrDes.getOwner();
		if (parent == null) {
			return false;
		} else if (parent.isSpectator()) {
			return false;
		} else if (plrDes.distanceToSqr(parent) < startDistance * startDistance) {
			return false;
		} else {
			this.parent = parent;
			return true;
		}
	}

	@Override
	public boolean canContinueToUse() {
		if (plrDes.currentChore != PlayerDescendant.AssignedChore.FOLLOW) {
			return false;
		}

		if (plrDes.hatesParent()) {
			return false;
		} else if (parent == null) {
			return false;
		} else if (parent.isSpectator()) {
			return false;
		} else {
			// Keeps running while the descendant is strictly farther than stopDistance.
			return !(plrDes.distanceToSqr(parent) <= stopDistance * stopDistance);
		}
	}

	@Override
	public void start() {
		isInUse = true;
		timeToRecalcPath = 0;
		oldWaterCost = this.plrDes.getPathfindingMalus(PathType.WATER);
		this.plrDes.setPathfindingMalus(PathType.WATER, 0.0F);
	}

	@Override
	public void stop() {
		isInUse = false;
		parent = null;
		this.plrDes.getNavigation().stop();
		this.plrDes.setPathfindingMalus(PathType.WATER, oldWaterCost);
	}

	@Override
	public void doTick() {
		this.plrDes.getLookControl().setLookAt(parent);
		if (--timeToRecalcPath <= 0) {
			this.timeToRecalcPath = adjustedTickDelay(10);
			if (!plrDes.isPassenger()) {
				// 144 is 12 squared, so teleporting starts at 12 blocks. A descendant that is
				// riding something neither moves nor teleports.
				if (RoamersMod.CONFIG.doDescendantTeleporting && plrDes.distanceToSqr(parent) >= 144D) {
					teleport();
				} else {
					// Depressed descendants use the shared slow speed, babies use 1 and all others
					// 0.9.
					plrDes.getNavigation().moveTo(parent,
							plrDes.isDepressed() ? AbstractCharacter.DEPRESSED_MOVEMENT_SPEED : plrDes.isBaby() ? 1D : 0.9D);
				}
			}
		}
	}

	@Override
	public void doUpdateTick() {
	}

	/**
	 * Makes up to ten tries at random offsets of up to 3 blocks sideways and 1 vertically around
	 * the parent, stopping at the first spot accepted. If every try fails, the descendant stays
	 * put until the next attempt.
	 */
	public void teleport() {
		BlockPos origin = parent.blockPosition();
		for (int i = 0; i < 10; ++i) {
			int dx = this.randomIntInclusive(-3, 3);
			int dy = this.randomIntInclusive(-1, 1);
			int dz = this.randomIntInclusive(-3, 3);
			if (this.maybeTeleport(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz)) {
				return;
			}
		}
	}

	protected boolean maybeTeleport(int x, int y, int z) {
		// Spots less than 2 blocks from the parent on both horizontal axes are refused, so the
		// descendant never lands on top of it.
		if (Math.abs(x - parent.getX()) < 2.0D && Math.abs(z - parent.getZ()) < 2.0D) {
			return false;
		} else if (!canTeleport(new BlockPos(x, y, z))) {
			return false;
		} else {
			// Adding 0.5 centres the descendant on the block. Rotation is kept, and the old path
			// is dropped.
			this.plrDes.moveTo(x + 0.5D, y, z + 0.5D, this.plrDes.getYRot(), this.plrDes.getXRot());
			this.plrDes.getNavigation().stop();
			return true;
		}
	}

	private boolean canTeleport(BlockPos blockPos) {
		// Open air is accepted only for a creative descendant. Otherwise the spot must be walkable
		// and, unless the descendant is creative, not above leaves. Both routes end with a
		// collision test of the bounding box, shifted by the offset from the current block to the
		// target block.
		PathType pathNodeType = WalkNodeEvaluator.getPathTypeStatic(plrDes, blockPos.mutable());
		if (pathNodeType != PathType.OPEN || !plrDes.isCreative()) {
			if (pathNodeType != PathType.WALKABLE) {
				return false;
			} else {
				if (plrDes.plkLevel().getBlockState(blockPos.below()).getBlock() instanceof LeavesBlock && !plrDes.isCreative()) {
					return false;
				} else {
					return plrDes.plkLevel().noCollision(plrDes, this.plrDes.getBoundingBox().move(blockPos.subtract(plrDes.blockPosition())));
				}
			}
		}

		return plrDes.plkLevel().noCollision(plrDes, this.plrDes.getBoundingBox().move(blockPos.subtract(plrDes.blockPosition())));
	}

	private int randomIntInclusive(int min, int max) {
		// Both bounds are included: for -3 to 3, nextInt(7) gives 0 to 6, and adding -3 yields -3
		// to 3.
		return plrDes.getRandom().nextInt(max - min + 1) + min;
	}
}
