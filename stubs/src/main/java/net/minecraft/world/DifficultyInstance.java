// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft 1.21.1): local difficulty; the mod only passes it on, so it keeps nothing.
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
    }
}
