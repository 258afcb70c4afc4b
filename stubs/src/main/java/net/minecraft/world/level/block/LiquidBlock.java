// Stand-in for net.minecraft.world.level.block.LiquidBlock (Minecraft 1.21.1): a fluid in block form (LEVEL 0 = source); flows down and sideways on scheduled ticks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    protected final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
        registerDefaultState(defaultBlockState().setValue(LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        int level = state.getValue(LEVEL);
        if (level == 0) {
            return fluid.getSource(false);
        }
        return level < 8 ? fluid.getFlowing(8 - level, false) : fluid.getFlowing(FluidState.AMOUNT_FULL, true);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // This stub schedules a block tick and does the flowing in its own tick, whereas Minecraft
        // schedules a fluid tick, lets FlowingFluid spread, and first turns lava that meets water
        // into obsidian or cobblestone, which never happens here.
        level.scheduleTick(pos, this, fluid.getTickDelay());
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        level.scheduleTick(pos, this, fluid.getTickDelay());
        return state;
    }

    private boolean canHold(BlockState state) {
        return state.isAir() || state.canBeReplaced() && state.getFluidState().isEmpty();
    }

    private void spreadTo(ServerLevel level, BlockPos pos, BlockState target, FluidState fluidState) {
        if (!target.isAir()) {
            dropResources(target, level, pos);
        }
        level.setBlock(pos, fluidState.createLegacyBlock(), Block.UPDATE_ALL);
    }

    /** What flowing fluid at pos should be now, from the fluid above and beside it. */
    private FluidState recompute(ServerLevel level, BlockPos pos) {
        if (fluid.isSame(level.getFluidState(pos.above()).getType())) {
            return fluid.getFlowing(FluidState.AMOUNT_FULL, true);
        }
        int sources = 0;
        int max = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            FluidState neighbor = level.getFluidState(pos.relative(direction));
            if (fluid.isSame(neighbor.getType())) {
                sources += neighbor.isSource() ? 1 : 0;
                max = Math.max(max, neighbor.getAmount());
            }
        }
        // The water rule decides source conversion for every fluid in this stub, whereas Minecraft
        // checks the lava rule for lava.
        if (sources >= 2 && level.getGameRules().getBoolean(GameRules.RULE_WATER_SOURCE_CONVERSION)) {
            BlockState below = level.getBlockState(pos.below());
            if (below.isSolid() || below.getFluidState().isSource() && fluid.isSame(below.getFluidState().getType())) {
                return fluid.getSource(false);
            }
        }
        int amount = max - fluid.getDropOff();
        return amount <= 0 ? net.minecraft.world.level.material.Fluids.EMPTY.defaultFluidState() : fluid.getFlowing(amount, false);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        FluidState current = state.getFluidState();
        if (!current.isSource()) {
            FluidState updated = recompute(level, pos);
            if (updated != current) {
                level.setBlock(pos, updated.createLegacyBlock(), Block.UPDATE_ALL);
                return;
            }
        }
        BlockPos belowPos = pos.below();
        BlockState below = level.getBlockState(belowPos);
        if (canHold(below)) {
            spreadTo(level, belowPos, below, fluid.getFlowing(FluidState.AMOUNT_FULL, true));
            return;
        }
        if (fluid.isSame(below.getFluidState().getType())) {
            return;
        }
        int amount = current.getAmount() - fluid.getDropOff();
        if (amount <= 0) {
            return;
        }
        // Flow goes to every open side here, whereas Minecraft spreads only toward the sides with
        // the shortest path to a drop.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(direction);
            BlockState target = level.getBlockState(side);
            FluidState there = target.getFluidState();
            if (canHold(target) || fluid.isSame(there.getType()) && !there.isSource() && there.getAmount() < amount) {
                spreadTo(level, side, target, fluid.getFlowing(amount, false));
            }
        }
    }
}
