// Stand-in for net.minecraft.world.Difficulty (Minecraft 1.21.1): the four game difficulties.
package net.minecraft.world;

import net.minecraft.util.StringRepresentable;

/**
 * Keeps only the serialized key, without the numeric ids of the vanilla enum.
 */
public enum Difficulty implements StringRepresentable {
    PEACEFUL("peaceful"),
    EASY("easy"),
    NORMAL("normal"),
    HARD("hard");

    private final String key;

    Difficulty(String key) {
        this.key = key;
    }

    @Override
    public String getSerializedName() {
        return key;
    }
}
