// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft 1.21.1): local difficulty from base difficulty and elapsed time.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    /** Grows from the base value with world age (full after about 63 in-game days), time spent nearby and moon brightness. */
    private static float calculate(Difficulty base, long levelTime, long inhabited, float moon) {
        if (base == Difficulty.PEACEFUL) {
            return 0.0F;
        }
        float age = Math.max(0.0F, Math.min(1.0F, (levelTime - 72000.0F) / 1440000.0F)) * 0.25F;
        float local = Math.max(0.0F, Math.min(1.0F, inhabited / 3600000.0F)) + moon * 0.25F;
        if (base == Difficulty.EASY) {
            local *= 0.5F;
        }
        return base.getId() * (0.75F + age + Math.min(local, age + 0.25F));
    }
}
