// Stand-in for net.minecraft.world.level.block.grower.TreeGrower (Minecraft 1.21.1): which tree a sapling grows into.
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

    /** Replaces the sapling by the tree; puts it back and returns false if the tree does not fit (neither grower here has a mega tree). */
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        // This stub tries only the plain tree. The game also tries a 2x2 mega tree and, when
        // flowers are near, a flower variant.
        if (tree.isEmpty()) {
            return false;
        }
        ConfiguredFeature<?, ?> feature = feature(level, tree.get());
        if (feature == null) {
            return false;
        }
        // This stub always clears the spot to air. The game clears it to the block of the
        // position's fluid state, so water stays under a waterlogged sapling.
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
