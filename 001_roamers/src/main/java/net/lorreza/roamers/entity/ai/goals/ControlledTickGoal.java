/*
 * Splits goal ticking into a slow update and per-tick work. Every getUpdateTime() ticks (20 by
 * default) doUpdateTick runs; every other tick runs doTick. Each call is wrapped in a profiler
 * section named after the goal. start resets the counter, so the first tick after starting is
 * always an update.
 */
package net.lorreza.roamers.entity.ai.goals;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class ControlledTickGoal extends Goal
{
	protected final PlayerLikeCharacter character;
	protected int updateTime;

	public ControlledTickGoal(PlayerLikeCharacter character)
	{
		this.character = character;
		this.updateTime = this.getUpdateTime();
	}

	@Override
	public void start()
	{
		this.updateTime = 0;
	}

	@Override
	public void tick()
	{
		// Trace after start: the counter goes 0 → -1, so an update runs and the counter resets to
		// 20. The next 19 ticks count down to 1 and run doTick. The tick that reaches 0 updates
		// again.
		if(--this.updateTime <= 0)
		{
			this.character.plkLevel().getProfiler().push("doUpdateTick" + this);
			this.doUpdateTick();
			this.character.plkLevel().getProfiler().pop();
			this.updateTime = this.getUpdateTime();
		}
		else
		{
			this.character.plkLevel().getProfiler().push("doTick" + this);
			this.doTick();
			this.character.plkLevel().getProfiler().pop();
		}
	}

	public abstract void doUpdateTick();
	public abstract void doTick();

	public int getUpdateTime()
	{
		return 20;
	}

	@Override
	public void stop()
	{
		this.updateTime = 0;
	}
}
