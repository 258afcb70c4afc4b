// Stand-in for net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider (Minecraft 1.21.1): picks the block state to place at a position.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    public static SimpleStateProvider simple(Block block) {
        return simple(block.defaultBlockState());
    }

    public static SimpleStateProvider simple(BlockState state) {
        return new SimpleStateProvider(state);
    }

    public abstract BlockState getState(RandomSource random, BlockPos pos);
}
