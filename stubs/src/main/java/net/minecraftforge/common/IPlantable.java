// Stand-in for net.minecraftforge.common.IPlantable (Forge 52): marks blocks that are plants (crops, saplings, flowers).
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlantable {
    /** The state this plant has when placed at {@code pos}; by default the block's default state. */
    default BlockState getPlant(BlockGetter level, BlockPos pos) {
        return ((Block) this).defaultBlockState();
    }
}
