// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1): a biome; the mod only asks for its key and tags, so it holds nothing.
package net.minecraft.world.level.biome;

public final class Biome {
}
