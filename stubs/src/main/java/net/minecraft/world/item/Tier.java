// Stand-in for net.minecraft.world.item.Tier (Minecraft 1.21.1): a tool material (durability, enchantability, which blocks it cannot harvest).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public interface Tier {
    int getUses();

    /** Blocks that need a better tool than this tier to drop anything. */
    TagKey<Block> getIncorrectBlocksForDrops();

    int getEnchantmentValue();
}
