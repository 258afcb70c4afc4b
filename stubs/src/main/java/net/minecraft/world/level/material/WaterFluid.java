// Stand-in for net.minecraft.world.level.material.WaterFluid (Minecraft 1.21.1): water, as a source and a flowing fluid.
package net.minecraft.world.level.material;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.fluids.FluidType;

public abstract class WaterFluid extends FlowingFluid {
    private static FluidType type;

    private static SoundEvent sound(String path) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        SoundEvent registered = BuiltInRegistries.SOUND_EVENT.get(id);
        return registered != null ? registered : SoundEvent.createVariableRangeEvent(id);
    }

    @Override
    public FluidType getFluidType() {
        // Built lazily with only a description id and two bucket sounds; Forge's water type also
        // sets a vaporize sound and movement properties.
        if (type == null) {
            type = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")
                    .sound(SoundActions.BUCKET_FILL, sound("item.bucket.fill"))
                    .sound(SoundActions.BUCKET_EMPTY, sound("item.bucket.empty")));
        }
        return type;
    }

    @Override
    public Fluid getFlowing() {
        return Fluids.FLOWING_WATER;
    }

    @Override
    public Fluid getSource() {
        return Fluids.WATER;
    }

    @Override
    public Item getBucket() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("water_bucket"));
    }

    @Override
    public Optional<SoundEvent> getPickupSound() {
        return Optional.ofNullable(getFluidType().getSound(SoundActions.BUCKET_FILL));
    }

    @Override
    public boolean isSame(Fluid fluid) {
        return fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER;
    }

    @Override
    public int getDropOff() {
        return 1;
    }

    @Override
    public int getTickDelay() {
        return 5;
    }

    /** Water block LEVEL: 0 = source, 8 - amount for flowing water, 8 and up when falling. */
    @Override
    public BlockState createLegacyBlock(FluidState state) {
        // A falling state always gives 8 here; Minecraft adds 8 to 8 - amount, so falling water
        // with amount 7 gives 9.
        int level = isSource(state) ? 0 : state.isFalling() ? 8 : 8 - state.getAmount();
        return Blocks.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, level);
    }

    public static class Source extends WaterFluid {
        @Override
        public FluidState defaultFluidState() {
            return state(FluidState.AMOUNT_FULL, false);
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends WaterFluid {
        @Override
        public FluidState defaultFluidState() {
            return state(7, false);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}
