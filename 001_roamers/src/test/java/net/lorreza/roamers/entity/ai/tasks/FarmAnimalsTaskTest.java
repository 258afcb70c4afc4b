/*
 * Checks FarmAnimalsTask's culling count without ticking the world. It spawns nine cows around the
 * farm position, turns two into babies, and asks a new task for its chore directly. The chore
 * should be HARVEST, with animalsToKill bringing the herd of nine down to eight.
 */
package net.lorreza.roamers.entity.ai.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;

/** The herd rule a culling pass rests on: how many animals one pass marks for killing. */
class FarmAnimalsTaskTest {
    @Test
    void aHerdOfNineWithTwoYoungIsMarkedDownToEight() {
        TestWorld world = new TestWorld(4);
        RoamerEntity farmer = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(0, 64, 0));
        farmer.animalFarmPos = new BlockPos(0, 64, 0);
        List<Animal> herd = new ArrayList<>();
        // i % 3 - 1 and i / 3 - 1 place the cows on a 3 x 3 grid with x and z from -1 to 1; i = 4
        // lands on the farm position itself.
        for (int i = 0; i < 9; i++) herd.add(world.spawn(EntityType.COW, new BlockPos(i % 3 - 1, 64, i / 3 - 1)));
        herd.get(0).setAge(AgeableMob.BABY_START_AGE);
        herd.get(1).setAge(AgeableMob.BABY_START_AGE);
        FarmAnimalsTask task = new FarmAnimalsTask(farmer);
        assertEquals(FarmAnimalsTask.Chore.HARVEST, task.getChore(herd, farmer.animalFarmPos));
        // Nine animals down to eight leaves one to kill; the two babies do not change that count.
        assertEquals(1, task.animalsToKill);
    }
}
