// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (Minecraft 1.21.1): settings of a feature.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
