/*
 * Adds targeting goals to monsters as they join a server level, so that they hunt the mod's
 * player-like characters. A monster qualifies only if its type string is absent from the
 * neutralMonsters config list and it can attack players. allowAllMonsterAttacks adds all three
 * target kinds; otherwise each kind has its own flag. PlayerDescendant targets get priority 2 and
 * RoamerEntity and BanditEntity targets get priority 3, piglins go through doPiglinAggression, and
 * creative-mode PlayerDescendants are never chosen.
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
        // The neutral list is compared with entity.getType().toString(), so entries must be
        // written in that form to match.
        if (!level.isClientSide() && entity instanceof Monster monster && (!RoamersMod.CONFIG.neutralMonsters.contains(entity.getType().toString()) && monster.canAttackType(EntityType.PLAYER))) {
            if (RoamersMod.CONFIG.allowAllMonsterAttacks) {
                if (monster instanceof AbstractPiglin piglin) {
                    doPiglinAggression(piglin, PlayerDescendant.class, 2);
                    doPiglinAggression(piglin, RoamerEntity.class, 3);
                    doPiglinAggression(piglin, BanditEntity.class, 3);
                } else {
                    monster.targetSelector.addGoal(2, new NearestAttackableTargetGoal<PlayerDescendant>(monster, PlayerDescendant.class, true) {
                        // Rejects a PlayerDescendant in creative mode before the usual checks; any
                        // other target goes straight to the inherited check.
                        @Override
                        protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
                            if (target instanceof PlayerDescendant) {
                                return !((PlayerDescendant) target).isCreative() && super.canAttack(target, conditions);
                            } else {
                                return super.canAttack(target, conditions);
                            }
                        }
                    });
                    monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal<RoamerEntity>(monster, RoamerEntity.class, true));
                    monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal<BanditEntity>(monster, BanditEntity.class, true));
                }
            } else {
                // Without the global flag, each target kind is enabled separately, so any mix of
                // the three flags works and setting none adds no goals.
                if (RoamersMod.CONFIG.allowDescendantMonsterAttacks) {
                    if (monster instanceof AbstractPiglin) {
                        doPiglinAggression((AbstractPiglin) monster, PlayerDescendant.class, 2);
                    } else {
                        monster.targetSelector.addGoal(2, new NearestAttackableTargetGoal<PlayerDescendant>(monster, PlayerDescendant.class, true) {
                            @Override
                            protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
                                if (target instanceof PlayerDescendant) {
                                    return !((PlayerDescendant) target).isCreative() && super.canAttack(target, conditions);
                                } else {
                                    return super.canAttack(target, conditions);
                                }
                            }
                        });
                    }
                }
                if (RoamersMod.CONFIG.allowRoamerMonsterAttacks) {
                    if (monster instanceof AbstractPiglin) {
                        doPiglinAggression((AbstractPiglin) monster, RoamerEntity.class, 3);
                    } else {
                        monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal<RoamerEntity>(monster, RoamerEntity.class, true));
                    }
                }
                if (RoamersMod.CONFIG.allowBanditMonsterAttacks) {
                    if (monster instanceof AbstractPiglin) {
                        doPiglinAggression((AbstractPiglin) monster, BanditEntity.class, 3);
                    } else {
                        monster.targetSelector.addGoal(3, new NearestAttackableTargetGoal<BanditEntity>(monster, BanditEntity.class, true));
                    }
                }
            }
        }
    }

    /**
     * Adds a goal at the given priority aimed at the given player-like class; the unchecked cast
     * lets one goal type serve all three subclasses.
     */
    @SuppressWarnings("unchecked")
    private static void doPiglinAggression(AbstractPiglin piglin, Class<? extends PlayerLikeCharacter> playerLike, int index) {
        // piglins ignore targets wearing gold armor, except brutes
        piglin.targetSelector.addGoal(index, new NearestAttackableTargetGoal<PlayerLikeCharacter>(piglin, (Class<PlayerLikeCharacter>) playerLike, true, (entity, level) -> !PiglinAi.isWearingSafeArmor(entity) || piglin instanceof PiglinBrute) {
            // super.canUse() has already stored the nearest candidate in target, so finding a
            // creative PlayerDescendant there makes the goal decline to start.
            @Override
            public boolean canUse() {
                return super.canUse() && !(target instanceof PlayerDescendant && ((PlayerDescendant) target).isCreative());
            }
        });
    }
}
