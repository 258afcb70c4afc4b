/*
 * Gives hostile mobs extra targeting goals against the mod's player-like characters whenever one
 * joins a server level. A mob qualifies when it is a Monster, its type string is not in the
 * neutralMonsters config and it can attack players. With allowAllMonsterAttacks set, it gains
 * goals for descendants, roamers and bandits, and the per-kind flags are skipped; otherwise each
 * of those three flags adds its own goal. Piglins get their goals through doPiglinAggression,
 * which keeps their gold-armour truce.
 */
package net.lorreza.roamers.events;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber
public class EntitySpawnEvent {
	@SubscribeEvent
	public static void onEntitySpawn(EntityJoinLevelEvent event) {
		onMonsterSpawn(event.getLevel(), event.getEntity());
	}

	public static void onMonsterSpawn(Level level, Entity entity) {
		if (!level.isClientSide()) {
			// The neutral list is matched against the type's toString form, so config entries must
			// use that exact text.
			if (entity instanceof Monster monster && (!RoamersMod.CONFIG.neutralMonsters.contains(entity.getType().toString()) && monster.canAttackType(EntityType.PLAYER))) {
				if (RoamersMod.CONFIG.allowAllMonsterAttacks) {
					if (monster instanceof AbstractPiglin piglin) {
						doPiglinAggression(piglin, PlayerDescendant.class, 2);
						doPiglinAggression(piglin, RoamerEntity.class, 3);
						doPiglinAggression(piglin, BanditEntity.class, 3);
						// Returning here keeps piglins from also getting the plain, gold-blind
						// goals below.
						return;
					}
					// Priority 2 puts descendants ahead of roamers and bandits at 3, since the
					// goal selector favours lower numbers.
					monster.targetSelector.addGoal(2, new NearestAttackableTargetGoal<PlayerDescendant>(monster, PlayerDescendant.class, true) {
						@Override
						protected boolean canAttack(@Nullable LivingEntity entity1, TargetingConditions conditions) {
							if (entity1 instanceof PlayerDescendant chr) {
								// Creative-mode descendants are refused; any other target falls
								// through to the normal conditions check.
								return !chr.isCreative() && super.canAttack(entity1, conditions);
							}
							return super.canAttack(entity1, conditions);
						}
					});
					monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal(monster, RoamerEntity.class, true));
					monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal(monster, BanditEntity.class, true));
					// Returning skips the per-kind flags, so the same goals are not added a second
					// time.
					return;
				}

				if (RoamersMod.CONFIG.allowDescendantMonsterAttacks) {
					if (monster instanceof AbstractPiglin piglin) {
						doPiglinAggression(piglin, PlayerDescendant.class, 2);
					} else {
						monster.targetSelector.addGoal(2, new NearestAttackableTargetGoal<PlayerDescendant>(monster, PlayerDescendant.class, true) {
							@Override
							protected boolean canAttack(@Nullable LivingEntity entity1, TargetingConditions conditions) {
								if (entity1 instanceof PlayerDescendant chr) {
									return !chr.isCreative() && super.canAttack(entity1, conditions);
								}
								return super.canAttack(entity1, conditions);
							}
						});
					}
				}
				if (RoamersMod.CONFIG.allowRoamerMonsterAttacks) {
					if (monster instanceof AbstractPiglin piglin) {
						doPiglinAggression(piglin, RoamerEntity.class, 3);
					} else {
						monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal(monster, RoamerEntity.class, true));
					}
				}
				if (RoamersMod.CONFIG.allowBanditMonsterAttacks) {
					if (monster instanceof AbstractPiglin piglin) {
						doPiglinAggression(piglin, BanditEntity.class, 3);
					} else {
						monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal(monster, BanditEntity.class, true));
					}
				}
			}
		}
	}

	/**
	 * Adds a target goal for one player-like class at the given priority. The predicate spares
	 * targets wearing gold, except when the piglin is a brute, which attacks regardless; the class
	 * filter keeps the cast to PlayerLikeCharacter valid.
	 */
	private static void doPiglinAggression(AbstractPiglin piglin, Class<? extends PlayerLikeCharacter> playerLike, int index) {
		piglin.targetSelector.addGoal(index, new NearestAttackableTargetGoal(piglin, (Class) playerLike, true,
		target -> !PiglinAi.isWearingGold((PlayerLikeCharacter) target) || piglin instanceof PiglinBrute) {
			// target is filled in by the search inside super.canUse, so it is read only after that
			// call succeeds.
			@Override
			public boolean canUse() {
				//creative-mode descendants are never targeted
				return super.canUse() && !(target instanceof PlayerDescendant plr && plr.isCreative());
			}
		});
	}
}
