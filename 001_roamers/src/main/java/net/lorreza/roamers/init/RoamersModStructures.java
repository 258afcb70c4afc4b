package net.lorreza.roamers.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.DeferredRegister;

public class RoamersModStructures {
    /**
     * Structure types of the mod. It holds no entries yet, so attaching it to the mod bus
     * registers nothing.
     */
    public static final DeferredRegister<StructureType<?>> REGISTRY = DeferredRegister.create(Registries.STRUCTURE_TYPE, "roamers");
}
