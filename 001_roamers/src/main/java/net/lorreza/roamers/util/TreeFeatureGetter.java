/*
 * Lets an implementer choose a configured tree feature key from a random source and from whether
 * savanna blocks are nearby; the default method resolves that key in the level's
 * configured-feature registry.
 */
package net.lorreza.roamers.util;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public interface TreeFeatureGetter {
    ResourceKey<ConfiguredFeature<?, ?>> treeFeatureGetter(RandomSource source, boolean savannaBlockNearby);

    default Holder<? extends ConfiguredFeature<?, ?>> getTreeFeature(ServerLevel worldgenLevel, RandomSource source, boolean savannaBlockNearby){
        // Yields null when the chosen key is not registered.
        return worldgenLevel.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).getHolder(this.treeFeatureGetter(source, savannaBlockNearby)).orElse(null);
    }
}
