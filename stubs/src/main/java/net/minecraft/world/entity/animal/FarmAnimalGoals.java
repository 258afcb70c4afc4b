// Stand-in helper (no vanilla counterpart): the common goal set of the plain farm animals.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;

final class FarmAnimalGoals {
    /** Float, breed, stroll on land, look at players, look around. */
    static void register(Animal animal) {
        animal.goalSelector.addGoal(0, new FloatGoal(animal));
        animal.goalSelector.addGoal(2, new BreedGoal(animal, 1.0));
        animal.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(animal, 1.0));
        animal.goalSelector.addGoal(6, new LookAtPlayerGoal(animal, Player.class, 6.0F));
        animal.goalSelector.addGoal(7, new RandomLookAroundGoal(animal));
    }
}
