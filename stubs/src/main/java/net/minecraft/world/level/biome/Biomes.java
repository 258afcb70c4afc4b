// Stand-in for net.minecraft.world.level.biome.Biomes (Minecraft 1.21.1): keys of the vanilla overworld biomes, registered (with their climate) into the biome registry.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Biomes {
    public static final ResourceKey<Biome> THE_VOID = register("the_void", 0.5F, 0.5F, false);
    public static final ResourceKey<Biome> PLAINS = register("plains", 0.8F, 0.4F, true);
    public static final ResourceKey<Biome> SUNFLOWER_PLAINS = register("sunflower_plains", 0.8F, 0.4F, true);
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains", 0.0F, 0.5F, true);
    public static final ResourceKey<Biome> ICE_SPIKES = register("ice_spikes", 0.0F, 0.5F, true);
    public static final ResourceKey<Biome> DESERT = register("desert", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> SWAMP = register("swamp", 0.8F, 0.9F, true);
    public static final ResourceKey<Biome> MANGROVE_SWAMP = register("mangrove_swamp", 0.8F, 0.9F, true);
    public static final ResourceKey<Biome> FOREST = register("forest", 0.7F, 0.8F, true);
    public static final ResourceKey<Biome> FLOWER_FOREST = register("flower_forest", 0.7F, 0.8F, true);
    public static final ResourceKey<Biome> BIRCH_FOREST = register("birch_forest", 0.6F, 0.6F, true);
    public static final ResourceKey<Biome> DARK_FOREST = register("dark_forest", 0.7F, 0.8F, true);
    public static final ResourceKey<Biome> OLD_GROWTH_BIRCH_FOREST = register("old_growth_birch_forest", 0.6F, 0.6F, true);
    public static final ResourceKey<Biome> OLD_GROWTH_PINE_TAIGA = register("old_growth_pine_taiga", 0.3F, 0.8F, true);
    public static final ResourceKey<Biome> OLD_GROWTH_SPRUCE_TAIGA = register("old_growth_spruce_taiga", 0.25F, 0.8F, true);
    public static final ResourceKey<Biome> TAIGA = register("taiga", 0.25F, 0.8F, true);
    public static final ResourceKey<Biome> SNOWY_TAIGA = register("snowy_taiga", -0.5F, 0.4F, true);
    public static final ResourceKey<Biome> SAVANNA = register("savanna", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> SAVANNA_PLATEAU = register("savanna_plateau", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = register("windswept_hills", 0.2F, 0.3F, true);
    public static final ResourceKey<Biome> WINDSWEPT_SAVANNA = register("windswept_savanna", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> JUNGLE = register("jungle", 0.95F, 0.9F, true);
    public static final ResourceKey<Biome> SPARSE_JUNGLE = register("sparse_jungle", 0.95F, 0.8F, true);
    public static final ResourceKey<Biome> BAMBOO_JUNGLE = register("bamboo_jungle", 0.95F, 0.9F, true);
    public static final ResourceKey<Biome> BADLANDS = register("badlands", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> ERODED_BADLANDS = register("eroded_badlands", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> WOODED_BADLANDS = register("wooded_badlands", 2.0F, 0.0F, false);
    public static final ResourceKey<Biome> MEADOW = register("meadow", 0.5F, 0.8F, true);
    public static final ResourceKey<Biome> CHERRY_GROVE = register("cherry_grove", 0.5F, 0.8F, true);
    public static final ResourceKey<Biome> GROVE = register("grove", -0.2F, 0.8F, true);
    public static final ResourceKey<Biome> SNOWY_SLOPES = register("snowy_slopes", -0.3F, 0.9F, true);
    public static final ResourceKey<Biome> FROZEN_PEAKS = register("frozen_peaks", -0.7F, 0.9F, true);
    public static final ResourceKey<Biome> JAGGED_PEAKS = register("jagged_peaks", -0.7F, 0.9F, true);
    public static final ResourceKey<Biome> STONY_PEAKS = register("stony_peaks", 1.0F, 0.3F, true);
    public static final ResourceKey<Biome> RIVER = register("river", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> FROZEN_RIVER = register("frozen_river", 0.0F, 0.5F, true);
    public static final ResourceKey<Biome> BEACH = register("beach", 0.8F, 0.4F, true);
    public static final ResourceKey<Biome> SNOWY_BEACH = register("snowy_beach", 0.05F, 0.3F, true);
    public static final ResourceKey<Biome> STONY_SHORE = register("stony_shore", 0.2F, 0.3F, true);
    public static final ResourceKey<Biome> WARM_OCEAN = register("warm_ocean", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> LUKEWARM_OCEAN = register("lukewarm_ocean", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> OCEAN = register("ocean", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> DEEP_OCEAN = register("deep_ocean", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> COLD_OCEAN = register("cold_ocean", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> FROZEN_OCEAN = register("frozen_ocean", 0.0F, 0.5F, true);
    public static final ResourceKey<Biome> DEEP_FROZEN_OCEAN = register("deep_frozen_ocean", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> MUSHROOM_FIELDS = register("mushroom_fields", 0.9F, 1.0F, true);
    public static final ResourceKey<Biome> DRIPSTONE_CAVES = register("dripstone_caves", 0.8F, 0.4F, true);
    public static final ResourceKey<Biome> LUSH_CAVES = register("lush_caves", 0.5F, 0.5F, true);
    public static final ResourceKey<Biome> DEEP_DARK = register("deep_dark", 0.8F, 0.4F, true);

    private static ResourceKey<Biome> register(String id, float temperature, float downfall, boolean hasPrecipitation) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(id));
        BuiltInRegistries.registry(Registries.BIOME).register(key, new Biome(hasPrecipitation, temperature, downfall));
        return key;
    }
}
