// Stand-in for net.minecraft.world.level.levelgen.feature.TreeFeature (Minecraft 1.21.1): grows a trunk and a canopy shaped by the TreeConfiguration.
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

public class TreeFeature extends Feature<TreeConfiguration> {
    private static boolean canGrowInto(BlockState state) {
        return state.isAir() || state.canBeReplaced() || state.is(BlockTags.LEAVES) || state.getBlock() instanceof SaplingBlock;
    }

    @Override
    public boolean place(TreeConfiguration config, ServerLevel level, RandomSource random, BlockPos origin) {
        int height = config.baseHeight + random.nextInt(config.heightRandom + 1);
        int width = config.wideTrunk ? 2 : 1;
        if (origin.getY() <= level.getMinBuildHeight() || origin.getY() + height + 2 > level.getMaxBuildHeight()) {
            return false;
        }
        for (int dx = 0; dx < width; dx++) {
            for (int dz = 0; dz < width; dz++) {
                if (!level.getBlockState(origin.offset(dx, -1, dz)).is(BlockTags.DIRT)) {
                    return false;
                }
                for (int dy = 0; dy < height; dy++) {
                    if (!canGrowInto(level.getBlockState(origin.offset(dx, dy, dz)))) {
                        return false;
                    }
                }
            }
        }
        for (int dx = 0; dx < width; dx++) {
            for (int dz = 0; dz < width; dz++) {
                BlockPos ground = origin.offset(dx, -1, dz);
                level.setBlock(ground, config.dirtProvider.getState(random, ground), Block.UPDATE_ALL);
                for (int dy = 0; dy < height; dy++) {
                    BlockPos log = origin.offset(dx, dy, dz);
                    level.setBlock(log, config.trunkProvider.getState(random, log), Block.UPDATE_ALL);
                }
            }
        }
        placeFoliage(config, level, random, origin, height, width);
        return true;
    }

    private void placeFoliage(TreeConfiguration config, ServerLevel level, RandomSource random, BlockPos origin, int height, int width) {
        int top = origin.getY() + height;
        int radius = config.foliageRadius;
        switch (config.foliageShape) {
            case BLOB -> {
                for (int y = top - 3; y <= top; y++) {
                    int r = y >= top - 1 ? radius - 1 : radius;
                    layer(config, level, random, origin, y, Math.max(r, 1), width, top - 1, y == top || random.nextBoolean());
                }
            }
            case CONE -> {
                int r = 0;
                for (int y = top; y >= origin.getY() + Math.max(2, height / 4); y--) {
                    layer(config, level, random, origin, y, r, width, top - 1, false);
                    r = r >= radius ? 1 : r + 1;
                }
            }
            case FLAT -> {
                layer(config, level, random, origin, top - 1, radius, width, top - 1, true);
                layer(config, level, random, origin, top, Math.max(1, radius - 1), width, top - 1, true);
            }
        }
    }

    /** One horizontal layer of leaves around the trunk; corners are left out when cutCorners. */
    private void layer(TreeConfiguration config, ServerLevel level, RandomSource random, BlockPos origin, int y, int radius,
                       int width, int trunkTop, boolean cutCorners) {
        for (int dx = -radius; dx < radius + width; dx++) {
            for (int dz = -radius; dz < radius + width; dz++) {
                int ox = dx < 0 ? -dx : Math.max(0, dx - width + 1);
                int oz = dz < 0 ? -dz : Math.max(0, dz - width + 1);
                if (cutCorners && ox == radius && oz == radius && radius > 0) {
                    continue;
                }
                BlockPos pos = new BlockPos(origin.getX() + dx, y, origin.getZ() + dz);
                BlockState current = level.getBlockState(pos);
                if (current.isAir() || current.canBeReplaced()) {
                    BlockState leaves = config.foliageProvider.getState(random, pos);
                    if (leaves.hasProperty(LeavesBlock.DISTANCE)) {
                        int distance = Math.max(ox, oz) + Math.max(0, y - trunkTop);
                        leaves = leaves.setValue(LeavesBlock.DISTANCE, Math.max(1, Math.min(LeavesBlock.DECAY_DISTANCE, distance)));
                    }
                    level.setBlock(pos, leaves, Block.UPDATE_ALL);
                }
            }
        }
    }
}
