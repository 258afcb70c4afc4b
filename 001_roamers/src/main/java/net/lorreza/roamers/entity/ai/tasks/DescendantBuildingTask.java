/*
 * Building task for descendants that, on BASE builds, also records farm positions from skipped
 * blueprint entries before the usual skip.
 */
package net.lorreza.roamers.entity.ai.tasks;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.ai.building.Land;
import net.minecraftforge.common.IPlantable;

public class DescendantBuildingTask extends BuildingTask {
    public DescendantBuildingTask(PlayerDescendant character) {
        super(character);
    }

    /**
     * Fluid entries set cropFarmPos and plantable blocks set animalFarmPos; later entries
     * overwrite earlier ones.
     */
    protected void handleIgnoredBlock() {
        if (this.buildingPair.getFirst().buildType == Land.BuildType.BASE) {
            if (!buildingBlock.getFluidState().isEmpty()) this.character.cropFarmPos = this.buildingPos;
            if (this.buildingBlock.getBlock() instanceof IPlantable) this.character.animalFarmPos = this.buildingPos;
        }
        super.handleIgnoredBlock();
    }
}
