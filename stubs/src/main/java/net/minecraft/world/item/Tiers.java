// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.21.1): the vanilla tool tiers.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Holds no mining speed, attack bonus or repair ingredient, which the game's tiers also carry.
 */
public enum Tiers implements Tier {
    WOOD(BlockTags.INCORRECT_FOR_WOODEN_TOOL, 59, 15),
    STONE(BlockTags.INCORRECT_FOR_STONE_TOOL, 131, 5),
    IRON(BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 14),
    DIAMOND(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1561, 10),
    GOLD(BlockTags.INCORRECT_FOR_GOLD_TOOL, 32, 22),
    NETHERITE(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2031, 15);

    private final TagKey<Block> incorrectBlocksForDrops;
    private final int uses;
    private final int enchantmentValue;

    Tiers(TagKey<Block> incorrectTag, int uses, int enchantmentValue) {
        this.incorrectBlocksForDrops = incorrectTag;
        this.uses = uses;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public TagKey<Block> getIncorrectBlocksForDrops() {
        return incorrectBlocksForDrops;
    }

    @Override
    public int getEnchantmentValue() {
        return enchantmentValue;
    }
}
