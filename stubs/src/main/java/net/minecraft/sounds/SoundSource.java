// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.21.1): the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    HOSTILE,
    NEUTRAL,
    PLAYERS;
}
