/*
 * Periodically picks one random child of an adult character and, when that child is awake, at
 * least √45 ≈ 6.7 blocks away and not within 12 blocks of home, makes it walk toward the parent.
 * The parent keeps looking at the child. Movement is issued in doTick, so ControlledTickGoal's
 * update ticks do nothing here.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.world.entity.ai.goal.Goal;

public class CallChildGoal extends ControlledTickGoal
{
	protected final PlayerLikeCharacter chr;
	protected PlayerLikeCharacter baby;

	public CallChildGoal(PlayerLikeCharacter chr)
	{
		super(chr);
		this.chr = chr;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse()
	{
		if(this.chr.isBaby()) return false;
		if(this.chr.childrenUUIDs != null && !this.chr.childrenUUIDs.isEmpty())
		{
			// Only one randomly chosen child is considered per check, and the result is cast to
			// PlayerLikeCharacter.
			PlayerLikeCharacter maybeBaby = (PlayerLikeCharacter)this.chr.getNearestChildByUUID(this.chr.childrenUUIDs.get(this.chr.getRandom().nextInt(this.chr.childrenUUIDs.size())), true);
			if(maybeBaby != null && !maybeBaby.isSleeping() && maybeBaby.distanceToSqr(this.chr) >= 45.0D)
			{
				// A child near home is left where it is.
				if(this.chr.getHomePos() != null && this.chr.getHomePos().closerToCenterThan(maybeBaby.position(), 12.0D)) return false;
				else
				{
					this.baby = maybeBaby;
					return true;
				}
			}
			else return false;
		}
		else return false;
	}

	@Override
	public boolean canContinueToUse()
	{
		// Ends once the child is within √3 ≈ 1.73 blocks, falls asleep, dies or its path ends
		// short of the parent.
		return this.baby != null && this.baby.isAlive() && !this.baby.isSleeping() && this.baby.distanceToSqr(this.chr) > 3.0D && !this.baby.getNavigation().isDone();
	}

	@Override
	public void start()
	{
		if(this.baby != null)
		{
			// Both navigations are stopped so the child's old path is replaced by the one set in
			// doTick.
			this.chr.getNavigation().stop();
			this.baby.getNavigation().stop();
		}
	}

	@Override
	public void doUpdateTick()
	{}

	@Override
	public void doTick()
	{
		TaskUtils.lookAt(this.chr, this.baby);
		TaskUtils.lookAndMoveTo(this.baby, this.chr, 0.9D, true);
	}

	@Override
	public void stop()
	{
		// Clearing the child means canContinueToUse fails until canUse picks a new one.
		this.baby = null;
	}
}
