// Stand-in for net.minecraft.world.level.levelgen.feature.Feature (Minecraft 1.21.1): a placeable world feature (here only trees).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<TreeConfiguration> TREE = register("tree", new TreeFeature());

    private static <C extends FeatureConfiguration, F extends Feature<C>> F register(String id, F feature) {
        BuiltInRegistries.FEATURE.register(ResourceLocation.withDefaultNamespace(id), feature);
        return feature;
    }

    /** Places the feature at origin; false if it does not fit there. */
    public abstract boolean place(FC config, ServerLevel level, RandomSource random, BlockPos origin);
}
