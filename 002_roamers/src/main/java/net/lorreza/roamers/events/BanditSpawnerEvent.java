/*
 * Periodically tries to spawn a small group of bandits near a random player on the server. At the
 * end of each server level tick, one player is picked at random, and spawnBandits then applies the
 * time, difficulty, delay, chance, height and biome checks before spawning. spawnDelay is one
 * static counter shared by every level.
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
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BanditSpawnerEvent {
    public static TagKey<Biome> SPAWN_BIOMES = TagKey.create(Registries.BIOME, ResourceLocation.tryParse("roamers:has_structure/roamer_spawn_biomes"));
    public static int spawnDelay = 0;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (RoamersMod.CONFIG.doBanditSpawning && event.phase == TickEvent.Phase.END && !event.level.isClientSide() && !event.level.players().isEmpty()) {
            Player player = event.level.players().get(event.level.random.nextInt(event.level.players().size()));
            spawnBandits((ServerLevel) event.level, player.getX(), player.getY(), player.getZ());
        }
    }

    private static void spawnBandits(ServerLevel world, double x, double y, double z) {
        // no bandits during the first four in-game days
        if (world.getGameTime() < 24000*4) { return; }
        if (world.getDifficulty() != Difficulty.PEACEFUL) {
            spawnDelay--;
            // Mth.nextInt is inclusive at both ends, so with banditSpawnChance 100 the roll passes
            // on 11 of 101 values, and a setting of 10 or less always passes.
            if (spawnDelay <= 0 && Mth.nextInt(world.getRandom(), 0, RoamersMod.CONFIG.banditSpawnChance) <= 10) {
                BlockPos pos = new BlockPos((int)x, (int)y, (int)z);
                if (y >= 63 && world.getBiome(pos).is(SPAWN_BIOMES)) {
                    // The bound is redrawn on each pass, so the loop makes between 2 and 4 spawn
                    // attempts.
                    for (int i = 0; i < Mth.nextInt(world.getRandom(),2,4); i++) {
                        SpawnUtil.trySpawnMob(RoamersModEntities.BANDIT.get(), EntitySpawnReason.PATROL, world, pos, 12, 10, 8, SpawnUtil.Strategy.ON_TOP_OF_COLLIDER, false);
                    }
                    // The delay is reset only after spawn attempts; when the height or biome check
                    // fails, it stays at or below 0 and the roll is retried on the next tick.
                    spawnDelay = RoamersMod.CONFIG.banditSpawnDelay;
                }
            }
        }
    }
}
