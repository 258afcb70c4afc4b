/*
 * Drives the bandit spawner through level ticks around a single player and checks that it refuses
 * to spawn too early and outside roamer biomes, then spawns two to four bandits once both
 * conditions hold. The spawn-chance config and the spawner's static spawnDelay are shared across
 * tests, so the finally block restores them.
 */
package net.lorreza.roamers.character;

import static net.lorreza.roamers.character.SpawnTest.setBiome;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.events.BanditSpawnerEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;

/** The level tick sends bandits at a player in a roamer biome. */
class BanditRaidTest {
    @Test
    void banditsRaidAPlayerInARoamerBiomeOnceTheConditionsHold() {
        TestWorld world = new TestWorld(14);
        BlockPos at = new BlockPos(0, 64, 0);
        world.player("Alex", at);
        world.level.setDifficulty(Difficulty.NORMAL);
        // Bandits are counted within 11 blocks horizontally and 9 vertically of the player.
        AABB near = new AABB(at).inflate(11, 9, 11);
        int chance = RoamersMod.CONFIG.banditSpawnChance;
        RoamersMod.CONFIG.banditSpawnChance = 10;
        try {
            world.tick(3);
            assertEquals(0, world.level.getEntitiesOfClass(BanditEntity.class, near).size(), "not before day four");

            // 96000 ticks is four 24000-tick days, which moves the world past the point where
            // raids may start.
            world.level.setGameTime(96000);
            setBiome(world, Biomes.SWAMP);
            world.tick(3);
            assertEquals(0, world.level.getEntitiesOfClass(BanditEntity.class, near).size(), "not outside the roamer biomes");

            setBiome(world, Biomes.CHERRY_GROVE);
            world.tick(1);
            List<BanditEntity> bandits = world.level.getEntitiesOfClass(BanditEntity.class, near);
            assertTrue(bandits.size() >= 2 && bandits.size() <= 4, "bandits: " + bandits.size());
            // A successful raid resets the static delay to the configured value, which blocks the
            // next raid for that long.
            assertEquals(RoamersMod.CONFIG.banditSpawnDelay, BanditSpawnerEvent.spawnDelay);
        } finally {
            RoamersMod.CONFIG.banditSpawnChance = chance;
            // spawnDelay is static, so it is cleared to keep later tests from inheriting this
            // raid's delay.
            BanditSpawnerEvent.spawnDelay = 0;
        }
    }
}
