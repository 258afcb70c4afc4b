/*
 * Target goal that finds the nearest living entity that passes a predicate, makes the character
 * target it and switches the character to COMBAT, then back to IDLE on stop. An entity that last
 * hurt one of the character's farm animals qualifies, unless it is a roamer or descendant. A
 * player who did so qualifies unless they are a friend. Without such harm, only players that are
 * not friends and are marked as enemies qualify. Descendants additionally spare their owner unless
 * shouldAttackParentPlayer allows an attack.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class AttackEnemyGoal extends TargetGoal
{
	protected final PlayerLikeCharacter chr;
	protected LivingEntity target;
	protected Predicate<LivingEntity> predicate;
	protected TargetingConditions targetConditions;

	public AttackEnemyGoal(PlayerLikeCharacter plg)
	{
		// The parent goal is set up with mustSee true and mustReach false.
		super(plg, true, false);
		this.chr = plg;
		this.predicate = plr -> {
			if(this.chr.farmAnimals != null && !this.chr.farmAnimals.isEmpty() && this.chr.farmAnimals.stream().anyMatch(a -> {
				return a.getLastHurtByMob() != null && a.getLastHurtByMob().is(plr);
			}))
			{
				// For descendants, a player who hurt an animal must also be marked an enemy. Other
				// characters only exclude friends here.
				if(plr instanceof Player) return chr instanceof PlayerDescendant ? (((PlayerDescendant)chr).getOwner() != plr || ((PlayerDescendant)chr).shouldAttackParentPlayer()) && !this.chr.isFriend((Player)plr) && this.chr.isEnemy((Player)plr) : !this.chr.isFriend((Player)plr);
				else return !(plr instanceof RoamerEntity) && !(plr instanceof PlayerDescendant);
			}
			else if(plr instanceof Player) return chr instanceof PlayerDescendant ? (((PlayerDescendant)chr).getOwner() != plr || ((PlayerDescendant)chr).shouldAttackParentPlayer()) && !this.chr.isFriend((Player)plr) && this.chr.isEnemy((Player)plr) : !this.chr.isFriend((Player)plr) && this.chr.isEnemy((Player)plr);
			// A non-player that hurt no farm animal never qualifies.
			return false;
		};
		this.targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(this.predicate);
		this.setFlags(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean canUse()
	{
		// Nothing happens when the config disables aggression, or for babies without fighting
		// traits.
		if(!RoamersMod.CONFIG.allowEnemyAggression || (chr.isBaby() && !chr.hasFightingTraits())) return false;
		this.findTarget();
		return this.target != null && (this.target instanceof Animal || this.target instanceof Enemy || !this.target.isBaby()); //babies are only targeted if they're animals or hostile
	}

	@Override
	public void start()
	{
		this.chr.setTarget(this.target);
		this.chr.setCurrentActivity(PlayerLikeCharacter.Activity.COMBAT);
		super.start();
	}

	@Override
	public void stop()
	{
		super.stop();
		this.chr.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
	}

	protected AABB getTargetSearchArea(double distance)
	{
		// The box grows by the follow distance on each horizontal side but only 4 blocks up and
		// down.
		return this.chr.getBoundingBox().inflate(distance, 4.0D, distance);
	}

	public void findTarget()
	{
		// The predicate runs twice: once to filter the entity list and once inside
		// targetConditions. Distance is measured from the character's eye height.
		this.target = this.chr.level().getNearestEntity(this.chr.level().getEntitiesOfClass(LivingEntity.class, this.getTargetSearchArea(this.getFollowDistance()), this.predicate), this.targetConditions, this.chr, this.chr.getX(), this.chr.getEyeY(), this.chr.getZ());
	}
}
