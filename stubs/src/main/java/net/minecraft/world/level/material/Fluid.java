// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft 1.21.1): a fluid kind (empty, water) with its states, bucket and sounds.
package net.minecraft.world.level.material;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

public abstract class Fluid {
    /**
     * Abstract here; in Minecraft it is final and returns a stored default state.
     */
    public abstract FluidState defaultFluidState();

    public abstract Item getBucket();

    public abstract FluidType getFluidType();

    public Optional<SoundEvent> getPickupSound() {
        return Optional.empty();
    }

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }

    public abstract boolean isSource(FluidState state);

    public abstract BlockState createLegacyBlock(FluidState state);

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}";
    }
}
