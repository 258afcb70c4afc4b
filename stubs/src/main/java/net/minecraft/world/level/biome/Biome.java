// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1): a biome's climate (temperature, downfall, precipitation).
package net.minecraft.world.level.biome;

public final class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;
    private final float downfall;

    public Biome(boolean hasPrecipitation, float temperature, float downfall) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.downfall = downfall;
    }
}
