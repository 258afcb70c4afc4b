// Stand-in for net.minecraft.world.level.block.grower.TreeGrower (Minecraft 1.21.1): which tree (or 2x2 mega tree) a sapling grows into.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower("oak", Optional.empty(), Optional.of(TreeFeatures.OAK), Optional.empty());
    public static final TreeGrower BIRCH = new TreeGrower("birch", Optional.empty(), Optional.of(TreeFeatures.BIRCH), Optional.empty());

    public final String name;
    /** Public here (Forge access transformer). */
    public final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    public final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;

    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
                      Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.name = name;
        this.megaTree = megaTree;
        this.tree = tree;
    }

    private static ConfiguredFeature<?, ?> feature(ServerLevel level, ResourceKey<ConfiguredFeature<?, ?>> key) {
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(key);
    }

    /** True if the 2x2 square with north-west corner at (x, z) relative to pos is all this sapling. */
    private static boolean isTwoByTwo(ServerLevel level, BlockPos corner, Block sapling) {
        return level.getBlockState(corner).is(sapling) && level.getBlockState(corner.east()).is(sapling)
                && level.getBlockState(corner.south()).is(sapling) && level.getBlockState(corner.south().east()).is(sapling);
    }

    /** Replaces the sapling(s) by the tree; puts them back and returns false if the tree does not fit. */
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (megaTree.isPresent()) {
            for (int dx = 0; dx >= -1; dx--) {
                for (int dz = 0; dz >= -1; dz--) {
                    BlockPos corner = pos.offset(dx, 0, dz);
                    if (isTwoByTwo(level, corner, state.getBlock())) {
                        ConfiguredFeature<?, ?> feature = feature(level, megaTree.get());
                        if (feature == null) {
                            return false;
                        }
                        BlockPos[] square = {corner, corner.east(), corner.south(), corner.south().east()};
                        for (BlockPos p : square) {
                            level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE | Block.UPDATE_KNOWN_SHAPE);
                        }
                        if (feature.place(level, random, corner)) {
                            return true;
                        }
                        for (BlockPos p : square) {
                            level.setBlock(p, state, Block.UPDATE_INVISIBLE | Block.UPDATE_KNOWN_SHAPE);
                        }
                        return false;
                    }
                }
            }
        }
        if (tree.isEmpty()) {
            return false;
        }
        ConfiguredFeature<?, ?> feature = feature(level, tree.get());
        if (feature == null) {
            return false;
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE | Block.UPDATE_KNOWN_SHAPE);
        if (feature.place(level, random, pos)) {
            return true;
        }
        level.setBlock(pos, state, Block.UPDATE_INVISIBLE | Block.UPDATE_KNOWN_SHAPE);
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
