// Stand-in for net.minecraft.world.level.block.SnowLayerBlock (Minecraft 1.21.1): 1 to 8 layers of snow on a solid block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;

public class SnowLayerBlock extends Block {
    public static final int MAX_HEIGHT = 8;
    public static final IntegerProperty LAYERS = BlockStateProperties.LAYERS;

    public SnowLayerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LAYERS, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LAYERS);
    }

    /** A single layer has no collision; from two layers on it is walked on. */
    @Override
    public boolean hasCollision(BlockState state) {
        return state.getValue(LAYERS) > 1;
    }

    @Override
    public boolean canOcclude(BlockState state) {
        return state.getValue(LAYERS) == MAX_HEIGHT;
    }

    @Override
    public boolean canBeReplaced(BlockState state) {
        return state.getValue(LAYERS) == 1;
    }

    @Override
    public boolean isPathfindable(BlockState state, PathComputationType type) {
        return type == PathComputationType.LAND ? state.getValue(LAYERS) < 5 : false;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(Blocks.ICE) || below.is(Blocks.BARRIER)) {
            return false;
        }
        // Minecraft also refuses packed ice, accepts soul sand and honey blocks, and tests for a
        // full top face rather than isSolid and canOcclude.
        return below.is(this) && below.getValue(LAYERS) == MAX_HEIGHT || below.isSolid() && below.canOcclude();
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return direction == Direction.DOWN && !canSurvive(state, level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }
}
