// Stand-in for net.minecraft.world.level.LevelReader (Minecraft 1.21.1): read access to a world (blocks, light, biomes, registries).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    Holder<Biome> getBiome(BlockPos pos);

    int getBrightness(LightLayer layer, BlockPos pos);

    /** Darkening of the sky at the current time of day: 0 at noon up to 11 at night. */
    int getSkyDarken();

    RegistryAccess registryAccess();

    boolean noCollision(Entity entity, AABB box);

    default int getSeaLevel() {
        return 63;
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default boolean isWaterAt(BlockPos pos) {
        return getFluidState(pos).getType().isSame(net.minecraft.world.level.material.Fluids.WATER);
    }

    /** Max of sky light less the given darkening and block light. */
    default int getRawBrightness(BlockPos pos, int skyDarken) {
        return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos));
    }

    default int getMaxLocalRawBrightness(BlockPos pos) {
        return getRawBrightness(pos, getSkyDarken());
    }

    default boolean canSeeSky(BlockPos pos) {
        return getBrightness(LightLayer.SKY, pos) >= 15;
    }

    /** Like canSeeSky, but water between pos and sea level does not count as cover. */
    default boolean canSeeSkyFromBelowWater(BlockPos pos) {
        if (pos.getY() >= getSeaLevel()) {
            return canSeeSky(pos);
        }
        BlockPos top = new BlockPos(pos.getX(), getSeaLevel(), pos.getZ());
        if (!canSeeSky(top)) {
            return false;
        }
        for (BlockPos p = top.below(); p.getY() > pos.getY(); p = p.below()) {
            var state = getBlockState(p);
            if (!state.propagatesSkylightDown(this, p) && !state.liquid()) {
                return false;
            }
        }
        return true;
    }

    default <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryAccess().lookupOrThrow(registryKey);
    }
}
