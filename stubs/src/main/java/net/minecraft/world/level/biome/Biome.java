// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1): a biome's climate (temperature, downfall, precipitation).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public final class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;
    private final float downfall;

    public Biome(boolean hasPrecipitation, float temperature, float downfall) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.downfall = downfall;
    }

    /** Temperature at pos: colder by 0.0125 per block above y 80. */
    public float getTemperature(BlockPos pos) {
        return pos.getY() > 80 ? temperature - (pos.getY() - 80) * 0.0125F : temperature;
    }

    public boolean coldEnoughToSnow(BlockPos pos) {
        return getTemperature(pos) < 0.15F;
    }

    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }
}
