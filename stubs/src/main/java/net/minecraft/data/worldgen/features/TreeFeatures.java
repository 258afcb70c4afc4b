// Stand-in for net.minecraft.data.worldgen.features.TreeFeatures (Minecraft 1.21.1): keys of the vanilla tree configured features and their registration.
package net.minecraft.data.worldgen.features;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class TreeFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> OAK = key("oak");
    public static final ResourceKey<ConfiguredFeature<?, ?>> BIRCH = key("birch");
    private static boolean registered;

    private static ResourceKey<ConfiguredFeature<?, ?>> key(String id) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.withDefaultNamespace(id));
    }

    /** Registers the tree features (done once, at the end of Blocks' initialisation). */
    public static synchronized void bootstrap() {
        if (registered) {
            return;
        }
        // The game's bootstrap takes a registration context and builds trees from trunk and
        // foliage placers. This one takes none, registers a fixed log, leaves, dirt, two heights
        // and a radius straight into the shared registry, and runs at most once.
        registered = true;
        register(OAK, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 4, 2, 2);
        register(BIRCH, Blocks.BIRCH_LOG, Blocks.BIRCH_LEAVES, 5, 2, 2);
    }

    private static void register(ResourceKey<ConfiguredFeature<?, ?>> key, Block log, Block leaves, int baseHeight, int heightRandom,
                                 int radius) {
        TreeConfiguration config = new TreeConfiguration(BlockStateProvider.simple(log), BlockStateProvider.simple(leaves),
                BlockStateProvider.simple(Blocks.DIRT), baseHeight, heightRandom, radius);
        BuiltInRegistries.registry(Registries.CONFIGURED_FEATURE).register(key, new ConfiguredFeature<>(Feature.TREE, config));
    }
}
