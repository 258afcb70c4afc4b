// Stand-in for net.minecraft.world.item.component.CustomModelData (Minecraft 1.21.1): an int that selects a model override.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

public record CustomModelData(int value) {
    public static final Codec<CustomModelData> CODEC = Codec.INT.xmap(CustomModelData::new, CustomModelData::value);
}
