/*
 * Adds NearestAttackableTargetGoal entries to monsters as they join a level, so that they hunt
 * PlayerDescendant, RoamerEntity and BanditEntity mobs. A monster gets goals only when m_5776_ is
 * false, its m_6095_ string is absent from the neutralMonsters config and m_6549_ accepts
 * EntityType.f_20532_.
 */
package net.lorreza.roamers.procedures;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EntitySpawnProcedure {
	@SubscribeEvent
	public static void onEntitySpawn(EntityJoinLevelEvent event) {
		
			execute(event, event.getLevel(), event.getEntity());
		
	}

	public static void execute(@Nullable Event event, Level level, Entity entity) {
		if (!level.m_5776_()) {
			if(entity instanceof Monster monster) {
				// The type is compared by its full toString text, so config entries must match
				// that text exactly.
				if (!RoamersMod.CONFIG.neutralMonsters.contains(monster.m_6095_().toString())) {
					if(monster.m_6549_(EntityType.f_20532_)) {
						// allowAllMonsterAttacks overrides the three per-target flags; when it is
						// off, each target type is added only if its own flag is set.
						if (RoamersMod.CONFIG.allowAllMonsterAttacks) {
							// Descendants get priority 2, ahead of roamers and bandits, which
							// share priority 3.
							monster.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(monster, PlayerDescendant.class, true));
							monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(monster, RoamerEntity.class, true));
							monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(monster, BanditEntity.class, true));
						} else {
							if (RoamersMod.CONFIG.allowDescendantMonsterAttacks)
								monster.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(monster, PlayerDescendant.class, true));
							if (RoamersMod.CONFIG.allowRoamerMonsterAttacks)
								monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(monster, RoamerEntity.class, true));
							if (RoamersMod.CONFIG.allowBanditMonsterAttacks)
								monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(monster, BanditEntity.class, true));
						}
					}
				}
			}
		}
	}
	
}
