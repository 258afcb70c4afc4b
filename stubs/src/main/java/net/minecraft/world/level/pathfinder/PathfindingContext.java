// Stand-in for net.minecraft.world.level.pathfinder.PathfindingContext (Minecraft 1.21.1): the level and mob of a search, with a block path-type cache.
package net.minecraft.world.level.pathfinder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class PathfindingContext {
    private final Level level;
    private final Map<Long, PathType> cache = new HashMap<>();

    public PathfindingContext(Level level, Mob mob) {
        this.level = level;
    }

    /** Path type of the block itself (not considering what is below). */
    public PathType getPathTypeFromState(int x, int y, int z) {
        return cache.computeIfAbsent(Node.createHash(x, y, z),
                k -> WalkNodeEvaluator.getPathTypeFromState(level, new BlockPos(x, y, z)));
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(pos);
    }

    public Level level() {
        return level;
    }
}
