// Stand-in for net.minecraft.world.level.block.LeavesBlock (Minecraft 1.21.1): leaves; non-persistent leaves with no log within 6 steps decay on random ticks.
package net.minecraft.world.level.block;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final int DECAY_DISTANCE = 7;
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public LeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(DISTANCE, DECAY_DISTANCE).setValue(PERSISTENT, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DISTANCE, PERSISTENT, WATERLOGGED);
    }

    /** Leaves dim the light that passes them, so they always hide the sky. */
    @Override
    public boolean propagatesSkylightDown(BlockState state) {
        return false;
    }

    /**
     * This stub lets no entity type spawn on leaves, whereas Minecraft allows ocelots and parrots.
     */
    @Override
    public boolean isValidSpawn(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        return false;
    }

    /**
     * Every non-persistent leaf ticks in this stub, whereas Minecraft randomly ticks only those
     * whose stored DISTANCE is already 7.
     */
    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The stub searches for a log on every tick and never reads or updates DISTANCE; Minecraft
        // keeps DISTANCE current through neighbour updates and reads it here.
        if (!state.getValue(PERSISTENT) && distanceToLog(level, pos) >= DECAY_DISTANCE) {
            dropResources(state, level, pos);
            level.removeBlock(pos, false);
        }
    }

    /** Steps (through leaves) to the nearest log, capped at DECAY_DISTANCE. */
    public static int distanceToLog(BlockGetter level, BlockPos start) {
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> frontier = new ArrayDeque<>();
        frontier.add(start);
        seen.add(start);
        for (int distance = 1; distance < DECAY_DISTANCE && !frontier.isEmpty(); distance++) {
            ArrayDeque<BlockPos> next = new ArrayDeque<>();
            for (BlockPos pos : frontier) {
                for (Direction direction : Direction.values()) {
                    BlockPos neighbor = pos.relative(direction);
                    if (!seen.add(neighbor)) {
                        continue;
                    }
                    BlockState state = level.getBlockState(neighbor);
                    if (state.is(BlockTags.LOGS)) {
                        return distance;
                    }
                    if (state.getBlock() instanceof LeavesBlock) {
                        next.add(neighbor);
                    }
                }
            }
            frontier = next;
        }
        return DECAY_DISTANCE;
    }
}
