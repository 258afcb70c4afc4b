// Stand-in for net.minecraft.world.level.levelgen.feature.TreeFeature (Minecraft 1.21.1): grows a trunk and a round canopy sized by the TreeConfiguration.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

/**
 * Grows a straight trunk under four leaf layers and gives false when the spot is outside the
 * height limits, has no dirt below or is blocked; Minecraft's tree feature builds trees with the
 * trunk placers, foliage placers and decorators of its configuration.
 */
public class TreeFeature extends Feature<TreeConfiguration> {
    private static boolean canGrowInto(BlockState state) {
        return state.isAir() || state.canBeReplaced() || state.is(BlockTags.LEAVES) || state.getBlock() instanceof SaplingBlock;
    }

    @Override
    public boolean place(TreeConfiguration config, ServerLevel level, RandomSource random, BlockPos origin) {
        int height = config.baseHeight + random.nextInt(config.heightRandom + 1);
        if (origin.getY() <= level.getMinBuildHeight() || origin.getY() + height + 2 > level.getMaxBuildHeight()) {
            return false;
        }
        if (!level.getBlockState(origin.below()).is(BlockTags.DIRT)) {
            return false;
        }
        for (int dy = 0; dy < height; dy++) {
            if (!canGrowInto(level.getBlockState(origin.above(dy)))) {
                return false;
            }
        }
        BlockPos ground = origin.below();
        level.setBlock(ground, config.dirtProvider.getState(random, ground), Block.UPDATE_ALL);
        for (int dy = 0; dy < height; dy++) {
            BlockPos log = origin.above(dy);
            level.setBlock(log, config.trunkProvider.getState(random, log), Block.UPDATE_ALL);
        }
        int top = origin.getY() + height;
        for (int y = top - 3; y <= top; y++) {
            int r = y >= top - 1 ? config.foliageRadius - 1 : config.foliageRadius;
            layer(config, level, random, origin, y, Math.max(r, 1), top - 1, y == top || random.nextBoolean());
        }
        return true;
    }

    /** One horizontal layer of leaves around the trunk; corners are left out when cutCorners. */
    private void layer(TreeConfiguration config, ServerLevel level, RandomSource random, BlockPos origin, int y, int radius,
                       int trunkTop, boolean cutCorners) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int ox = Math.abs(dx);
                int oz = Math.abs(dz);
                if (cutCorners && ox == radius && oz == radius && radius > 0) {
                    continue;
                }
                BlockPos pos = new BlockPos(origin.getX() + dx, y, origin.getZ() + dz);
                BlockState current = level.getBlockState(pos);
                if (current.isAir() || current.canBeReplaced()) {
                    BlockState leaves = config.foliageProvider.getState(random, pos);
                    if (leaves.hasProperty(LeavesBlock.DISTANCE)) {
                        // Distance is estimated from the horizontal offset plus the height above
                        // the trunk top, clamped to 1 through DECAY_DISTANCE, while Minecraft's
                        // tree feature recomputes leaf distances outward from the placed logs.
                        int distance = Math.max(ox, oz) + Math.max(0, y - trunkTop);
                        leaves = leaves.setValue(LeavesBlock.DISTANCE, Math.max(1, Math.min(LeavesBlock.DECAY_DISTANCE, distance)));
                    }
                    level.setBlock(pos, leaves, Block.UPDATE_ALL);
                }
            }
        }
    }
}
