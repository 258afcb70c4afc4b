/*
 * Counts down a shared spawn delay on player ticks and, once it runs out, tries to place a group
 * of BanditEntity mobs near the ticking player. onPlayerTick checks the doBanditSpawning config,
 * the END phase and m_5776_, then passes the player's coordinates to execute. The delay and
 * lastTick are static, so all players and levels share one countdown. A spawn resets the delay to
 * 12000; a failed roll or search leaves it at zero or below, so the roll is made again on the next
 * stepped tick.
 */
package net.lorreza.roamers.procedures;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BanditSpawnerProcedure {
	
	// 300 seconds
	public static int spawnDelay = 6000;
	// Game time of the last countdown step, so that it steps once per tick however many players are online.
	private static long lastTick = -1;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (RoamersMod.CONFIG.doBanditSpawning) {
			if (event.phase == TickEvent.Phase.END) {
				// The cast to ServerLevel on the next line is reached only when m_5776_ returns
				// false.
				if(!event.player.f_19853_.m_5776_())
					execute(event, (ServerLevel)event.player.f_19853_, event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_());
			}
		}
	}

	/**
	 * Entry point without an event; it passes null, which the body never reads.
	 */
	public static void execute(ServerLevel world, double x, double y, double z) {
		execute(null, world, x, y, z);
	}

	private static void execute(@Nullable Event event, ServerLevel world, double x, double y, double z) {
		// spawnDelay is static and shared; only the first player ticked in a game tick steps it and
		// rolls for a spawn, so more players online neither shorten the delay nor add rolls.
		if (world.m_46467_() >= 96000 && world.m_46791_() != Difficulty.PEACEFUL) {
			if (world.m_46467_() == lastTick)
				return;
			lastTick = world.m_46467_();
			// From 6000 the delay reaches 0 after 6000 stepped ticks; after that it keeps falling
			// below zero until a spawn resets it.
			spawnDelay--;
			if(spawnDelay <= 0) {
				// Once the delay is spent, each stepped tick passes this roll only when m_216271_
				// over 0 to 350000 gives 10 or less.
				if(Mth.m_216271_(world.m_213780_(), 0, 350000) <= 10) {						
						BlockPos bpos = new BlockPos(x, y, z); 
						
						Holder<Biome> biome = world.m_204166_(bpos);
						
						boolean spawned = false;
						
						// The search runs only where the m_6924_ heightmap value at the player's
						// column is 63 or more and the biome is in the roamer spawn-biome tag.
						if (world.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bpos.m_123341_(), bpos.m_123343_()) >= 63 && biome.m_203656_(TagKey.m_203882_(Registry.f_122885_ , new ResourceLocation("roamers:has_structure/roamer_spawn_biomes")))) {

							// Searches an 8 by 12 by 8 box offset from the player, 768 positions
							// in all; for a player at x=100, y=70, rX runs 110 to 117 and rY runs
							// 64 to 75, and rZ likewise starts 10 past z.
							for (int rX = bpos.m_123341_() + 10; rX < 8+(bpos.m_123341_() + 10); rX++) {
								for(int rY = -6 + bpos.m_123342_(); rY < 6 + bpos.m_123342_(); rY++) {
									for(int rZ = bpos.m_123343_() + 10; rZ < 8+(bpos.m_123343_() + 10); rZ++) {
										BlockPos spawnPos = new BlockPos(rX, rY, rZ);
										
										BlockState spawnState = world.m_8055_(spawnPos);
										
										if (world.m_46861_(spawnPos) && ((spawnState.m_60767_().m_76333_())) && (world.m_8055_(spawnPos.m_7494_()).m_60767_().m_76336_()) && (world.m_46859_(spawnPos.m_7494_().m_7494_()))) {
											// The bound is drawn again from m_216271_ on every
											// pass of this loop.
											for (int i = 0; i < Mth.m_216271_(world.m_213780_(), 2, 4); i++) {
												BanditEntity bandit = RoamersModEntities.BANDIT.get().m_20615_(world); 
												bandit.m_6027_(spawnPos.m_123341_(), spawnPos.m_7494_().m_123342_(), spawnPos.m_123343_());
												bandit.m_6518_(world, world.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, (SpawnGroupData)null, (CompoundTag)null);
												world.m_47205_(bandit);
												
											}
										
											// The next countdown is twice the initial 6000.
											spawnDelay = 12000;
											spawned = true;
											// This break leaves only the rZ loop; the spawned flag
											// checked below carries the exit through the rY and rX
											// loops, so only one group is placed.
											break;
										}
									}
									if(spawned)
										break;
								}
								if(spawned)
									break;
							}
						
						}
					}
				}
			}
		}
    
}
