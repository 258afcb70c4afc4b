/*
 * Ground navigation for player-like mobs that routes through fence gates and doors and lets the
 * mob float.
 */
package net.lorreza.roamers.entity.ai.navigation;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;

public class PlayerLikePathNavigation extends GroundPathNavigation {

	public PlayerLikePathNavigation(PlayerLikeCharacter character, Level level) {
		super(character, level);
	}
	
	/**
	 * The base navigation builds its path finder here, so these settings are in place as soon as
	 * the navigation exists.
	 */
	protected PathFinder createPathFinder(int maxVisitedNodes) {
		this.nodeEvaluator = new PlayerLikeWalkNodeEvaluator();
		this.setCanOpenDoors(true);
		this.setCanPassDoors(true);
		this.setCanFloat(true);
		return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
	}
	
}
