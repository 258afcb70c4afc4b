// Stand-in for net.minecraft.util.SpawnUtil (Minecraft 1.21.1): spawns a mob at a random free spot near a position.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Optional;

public class SpawnUtil {
    /**
     * Tries {@code attempts} random columns within {@code range} (x/z) of {@code pos}; in each, looks from
     * {@code yOffset} above down to {@code yOffset} below for a spot the strategy accepts, creates the mob
     * there and adds it if its spawn rules and obstruction check pass.
     */
    public static <T extends Mob> Optional<T> trySpawnMob(EntityType<T> type, MobSpawnType spawnType, ServerLevel level, BlockPos pos,
                                                        int attempts, int range, int yOffset, Strategy strategy) {
        BlockPos.MutableBlockPos cursor = pos.mutable();
        for (int i = 0; i < attempts; i++) {
            int dx = Mth.randomBetweenInclusive(level.random, -range, range);
            int dz = Mth.randomBetweenInclusive(level.random, -range, range);
            cursor.setWithOffset(pos, dx, yOffset, dz);
            if (moveToPossibleSpawnPosition(level, yOffset, cursor, strategy)) {
                T mob = type.create(level, null, cursor, spawnType, false, false);
                if (mob != null) {
                    if (mob.checkSpawnRules(level, spawnType) && mob.checkSpawnObstruction(level)) {
                        level.addFreshEntityWithPassengers(mob);
                        return Optional.of(mob);
                    }
                    mob.discard();
                }
            }
        }
        return Optional.empty();
    }

    /** Moves {@code cursor} down (at most 2 * yOffset blocks) to the first position the strategy accepts. */
    private static boolean moveToPossibleSpawnPosition(ServerLevel level, int yOffset, BlockPos.MutableBlockPos cursor, Strategy strategy) {
        BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos().set(cursor);
        BlockState aboveState = level.getBlockState(below);
        for (int y = cursor.getY(); y >= cursor.getY() - 2 * yOffset; y--) {
            below.move(0, -1, 0);
            BlockState belowState = level.getBlockState(below);
            if (strategy.canSpawnOn(level, below, belowState, below.above(), aboveState)) {
                cursor.set(below.getX(), below.getY() + 1, below.getZ());
                return true;
            }
            aboveState = belowState;
        }
        return false;
    }

    /** Decides whether a mob may stand at {@code abovePos} on top of {@code belowPos}. */
    public interface Strategy {
        /** A block that stops motion below, and a free (replaceable, fluid-free) block at the feet. */
        Strategy ON_TOP_OF_COLLIDER = (level, belowPos, belowState, abovePos, aboveState) ->
                belowState.blocksMotion() && (aboveState.isAir() || aboveState.canBeReplaced()) && aboveState.getFluidState().isEmpty();

        boolean canSpawnOn(ServerLevel level, BlockPos belowPos, BlockState belowState, BlockPos abovePos, BlockState aboveState);
    }
}
