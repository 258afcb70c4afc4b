// Stand-in for net.minecraft.world.level.levelgen.feature.ConfiguredFeature (Minecraft 1.21.1): a feature with its configuration.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    /**
     * Takes a ServerLevel and no ChunkGenerator, unlike Minecraft's place, which forwards a chunk
     * generator to the feature.
     */
    public boolean place(ServerLevel level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }
}
