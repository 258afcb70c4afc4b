/*
 * Abstraction over player-like characters that AI tasks code against: building state, crafting and
 * building targets, capability checks for each activity, and position and level access.
 * Implementers decide each capability; bandits, for example, answer false for crafting, farming,
 * fishing and building.
 */
package net.lorreza.roamers.entity;

import net.lorreza.roamers.entity.ai.tasks.BuildingTask;
import net.lorreza.roamers.util.BuilderManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public interface PlayerLike
{
    /**
     * Possible building targets; NONE means nothing is currently planned.
     */
    public enum BuilderGoal
    {
        NONE, CAMPFIRE, CRAFTING_TABLE, HUT;
    }

    BuilderGoal getBuildingGoal();
    AbstractCharacter.Race race();
    BuilderManager getBuilderManager();
    BuildingTask getBuildingTask();
    Item getWantedCraftingItem();
    Block getWantedBuildingBlock();
    boolean canCraft();
    boolean canFarm();
    boolean canFish();
    boolean canMine();
    boolean canBuild();
    boolean canContinueToBuild();
    boolean canContinueToMine();
    BlockPos bpos();
    Level plkLevel();
    boolean canDoAdultTasks();
}
