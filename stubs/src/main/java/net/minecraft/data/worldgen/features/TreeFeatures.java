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
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration.FoliageShape;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class TreeFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> OAK = key("oak");
    public static final ResourceKey<ConfiguredFeature<?, ?>> FANCY_OAK = key("fancy_oak");
    public static final ResourceKey<ConfiguredFeature<?, ?>> BIRCH = key("birch");
    public static final ResourceKey<ConfiguredFeature<?, ?>> SPRUCE = key("spruce");
    public static final ResourceKey<ConfiguredFeature<?, ?>> MEGA_SPRUCE = key("mega_spruce");
    public static final ResourceKey<ConfiguredFeature<?, ?>> JUNGLE_TREE = key("jungle_tree");
    public static final ResourceKey<ConfiguredFeature<?, ?>> MEGA_JUNGLE_TREE = key("mega_jungle_tree");
    public static final ResourceKey<ConfiguredFeature<?, ?>> ACACIA = key("acacia");
    public static final ResourceKey<ConfiguredFeature<?, ?>> DARK_OAK = key("dark_oak");
    public static final ResourceKey<ConfiguredFeature<?, ?>> CHERRY = key("cherry");
    public static final ResourceKey<ConfiguredFeature<?, ?>> MANGROVE = key("mangrove");
    private static boolean registered;

    private static ResourceKey<ConfiguredFeature<?, ?>> key(String id) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.withDefaultNamespace(id));
    }

    /** Registers the tree features (done once, at the end of Blocks' initialisation). */
    public static synchronized void bootstrap() {
        if (registered) {
            return;
        }
        registered = true;
        register(OAK, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 4, 2, 2, FoliageShape.BLOB, false);
        register(FANCY_OAK, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6, 4, 3, FoliageShape.BLOB, false);
        register(BIRCH, Blocks.BIRCH_LOG, Blocks.BIRCH_LEAVES, 5, 2, 2, FoliageShape.BLOB, false);
        register(SPRUCE, Blocks.SPRUCE_LOG, Blocks.SPRUCE_LEAVES, 6, 3, 2, FoliageShape.CONE, false);
        register(MEGA_SPRUCE, Blocks.SPRUCE_LOG, Blocks.SPRUCE_LEAVES, 13, 15, 3, FoliageShape.CONE, true);
        register(JUNGLE_TREE, Blocks.JUNGLE_LOG, Blocks.JUNGLE_LEAVES, 4, 8, 2, FoliageShape.BLOB, false);
        register(MEGA_JUNGLE_TREE, Blocks.JUNGLE_LOG, Blocks.JUNGLE_LEAVES, 10, 20, 3, FoliageShape.BLOB, true);
        register(ACACIA, Blocks.ACACIA_LOG, Blocks.ACACIA_LEAVES, 5, 2, 3, FoliageShape.FLAT, false);
        register(DARK_OAK, Blocks.DARK_OAK_LOG, Blocks.DARK_OAK_LEAVES, 6, 2, 3, FoliageShape.FLAT, true);
        register(CHERRY, Blocks.CHERRY_LOG, Blocks.CHERRY_LEAVES, 7, 1, 3, FoliageShape.BLOB, false);
        register(MANGROVE, Blocks.MANGROVE_LOG, Blocks.MANGROVE_LEAVES, 4, 5, 2, FoliageShape.BLOB, false);
    }

    private static void register(ResourceKey<ConfiguredFeature<?, ?>> key, Block log, Block leaves, int baseHeight, int heightRandom,
                                 int radius, FoliageShape shape, boolean wide) {
        TreeConfiguration config = new TreeConfiguration(BlockStateProvider.simple(log), BlockStateProvider.simple(leaves),
                BlockStateProvider.simple(Blocks.DIRT), baseHeight, heightRandom, radius, shape, wide);
        BuiltInRegistries.registry(Registries.CONFIGURED_FEATURE).register(key, new ConfiguredFeature<>(Feature.TREE, config));
    }
}
