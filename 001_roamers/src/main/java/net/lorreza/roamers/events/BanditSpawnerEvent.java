/*
 * At the end of each server level tick, picks one random player in that level and may spawn a
 * group of bandits at their position. It needs the config switch, a non-peaceful difficulty and
 * 96000 game ticks elapsed (four in-game days). A static countdown, a random roll, a height floor
 * and a biome tag then gate each group.
 */
package net.lorreza.roamers.events;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.SpawnUtil;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BanditSpawnerEvent {
	public static TagKey<Biome> SPAWN_BIOMES = TagKey.create(Registries.BIOME, ResourceLocation.tryParse("roamers:has_structure/roamer_spawn_biomes"));
	/**
	 * Counts down once per qualifying tick; it is static, so every level that ticks decrements the
	 * same counter.
	 */
	public static int spawnDelay = 0;

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (RoamersMod.CONFIG.doBanditSpawning && event.phase == TickEvent.Phase.END) {
			if (!event.level.isClientSide() && !event.level.players().isEmpty()) {
				Player player = event.level.players().get(event.level.random.nextInt(event.level.players().size()));
				spawnBandits((ServerLevel) event.level, player.getX(), player.getY(), player.getZ());
			}
		}
	}

	private static void spawnBandits(ServerLevel world, double x, double y, double z) {
		if (world.getGameTime() >= 96000 && world.getDifficulty() != Difficulty.PEACEFUL) {
			--spawnDelay;
			// With banditSpawnChance 1000 the draw covers 0..1000 inclusive, so 11 of 1001 values
			// pass; a setting of 10 or less passes every time.
			if (spawnDelay <= 0 && Mth.nextInt(world.getRandom(), 0, RoamersMod.CONFIG.banditSpawnChance) <= 10) {
				BlockPos pos = new BlockPos((int) x, (int) y, (int) z);
				// If the player is below y 63 or outside the tagged biomes, the delay is not
				// reset, so a later tick can try again.
				if (y >= 63 && world.getBiome(pos).is(SPAWN_BIOMES)) {
					// The bound is redrawn on each pass, but i values 0 and 1 are always below it,
					// so two to four spawns are attempted.
					for (int i = 0; i < Mth.nextInt(world.getRandom(), 2, 4); i++) {
						SpawnUtil.trySpawnMob(RoamersModEntities.BANDIT.get(), MobSpawnType.PATROL, world, pos, 12, 10, 8, SpawnUtil.Strategy.ON_TOP_OF_COLLIDER);
					}
					spawnDelay = RoamersMod.CONFIG.banditSpawnDelay;
				}
			}
		}
	}
}
