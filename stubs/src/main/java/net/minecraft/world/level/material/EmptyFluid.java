// Stand-in for net.minecraft.world.level.material.EmptyFluid (Minecraft 1.21.1): the "no fluid" fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

public class EmptyFluid extends Fluid {
    /**
     * Builds its own FluidType here, where Forge's EmptyFluid returns the registered empty fluid
     * type.
     */
    private static final FluidType TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air"));
    private final FluidState state = new FluidState(this, 0, false);

    @Override
    public FluidState defaultFluidState() {
        return state;
    }

    @Override
    public Item getBucket() {
        return Items.AIR;
    }

    @Override
    public FluidType getFluidType() {
        return TYPE;
    }

    @Override
    public boolean isSource(FluidState state) {
        return false;
    }

    @Override
    public BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }
}
