// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration (Minecraft 1.21.1): what a tree is made of and its shape (the stand-in's own simple shape model).
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class TreeConfiguration implements FeatureConfiguration {
    /** Canopy shapes: round blob, spruce cone, flat wide top. */
    public enum FoliageShape {
        BLOB,
        CONE,
        FLAT
    }

    public final BlockStateProvider trunkProvider;
    public final BlockStateProvider foliageProvider;
    public final BlockStateProvider dirtProvider;
    public final int baseHeight;
    public final int heightRandom;
    public final int foliageRadius;
    public final FoliageShape foliageShape;
    /** A 2x2 trunk (mega trees). */
    public final boolean wideTrunk;

    public TreeConfiguration(BlockStateProvider trunkProvider, BlockStateProvider foliageProvider, BlockStateProvider dirtProvider,
                             int baseHeight, int heightRandom, int foliageRadius, FoliageShape foliageShape, boolean wideTrunk) {
        this.trunkProvider = trunkProvider;
        this.foliageProvider = foliageProvider;
        this.dirtProvider = dirtProvider;
        this.baseHeight = baseHeight;
        this.heightRandom = heightRandom;
        this.foliageRadius = foliageRadius;
        this.foliageShape = foliageShape;
        this.wideTrunk = wideTrunk;
    }
}
