// Stand-in for net.minecraft.world.item.Rarity (Minecraft 1.21.1): item rarity (name colour tier).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * Unlike the game's enum, holds no name colour.
 */
public enum Rarity implements StringRepresentable {
    COMMON("common"),
    UNCOMMON("uncommon"),
    RARE("rare"),
    EPIC("epic");

    public static final Codec<Rarity> CODEC = StringRepresentable.fromEnum(Rarity::values);
    private final String name;

    Rarity(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
