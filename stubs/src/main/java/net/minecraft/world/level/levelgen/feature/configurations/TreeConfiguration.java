// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration (Minecraft 1.21.1): what a tree is made of and its size (the stand-in's own simple shape model: a trunk under a round canopy).
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class TreeConfiguration implements FeatureConfiguration {
    public final BlockStateProvider trunkProvider;
    public final BlockStateProvider foliageProvider;
    public final BlockStateProvider dirtProvider;
    public final int baseHeight;
    public final int heightRandom;
    public final int foliageRadius;

    public TreeConfiguration(BlockStateProvider trunkProvider, BlockStateProvider foliageProvider, BlockStateProvider dirtProvider,
                             int baseHeight, int heightRandom, int foliageRadius) {
        this.trunkProvider = trunkProvider;
        this.foliageProvider = foliageProvider;
        this.dirtProvider = dirtProvider;
        this.baseHeight = baseHeight;
        this.heightRandom = heightRandom;
        this.foliageRadius = foliageRadius;
    }
}
