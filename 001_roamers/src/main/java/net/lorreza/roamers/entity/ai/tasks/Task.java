package net.lorreza.roamers.entity.ai.tasks;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.goals.ControlledTickGoal;

/**
 * A goal that runs in the character's task selector. It starts when shouldStart() holds, keeps
 * running while canContinue() holds, and is marked in use from start() to stop() so the brain does
 * not add or restart it while it works.
 */
public abstract class Task extends ControlledTickGoal
{
	public boolean isInUse;

	public Task(PlayerLikeCharacter character)
	{
		super(character);
	}

	public abstract boolean shouldStart();

	public abstract boolean canContinue();

	@Override
	public boolean canUse()
	{
		return this.shouldStart();
	}

	@Override
	public boolean canContinueToUse()
	{
		return this.canContinue();
	}

	@Override
	public void start()
	{
		super.start();
		this.isInUse = true;
	}

	@Override
	public void stop()
	{
		super.stop();
		this.isInUse = false;
	}
}
