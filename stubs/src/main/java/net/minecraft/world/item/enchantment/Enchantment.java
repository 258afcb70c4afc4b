// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.21.1): an enchantment's description, supported items, weight, levels and costs.
package net.minecraft.world.item.enchantment;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Simplified record: the supported and primary items are item tags, and mutually exclusive
 * enchantments share an enchantment tag ({@code exclusiveSet}, may be null).
 */
public record Enchantment(Component description, EnchantmentDefinition definition, @Nullable TagKey<Enchantment> exclusiveSet) {

    public static EnchantmentDefinition definition(TagKey<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost, int anvilCost) {
        return new EnchantmentDefinition(supportedItems, weight, maxLevel, minCost, maxCost, anvilCost);
    }

    public static Cost dynamicCost(int base, int perLevelAboveFirst) {
        return new Cost(base, perLevelAboveFirst);
    }

    public int getWeight() {
        return definition.weight();
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return definition.maxLevel();
    }

    /** Lowest enchanting power at which {@code level} can be rolled. */
    public int getMinCost(int level) {
        return definition.minCost().calculate(level);
    }

    /** Highest enchanting power at which {@code level} can be rolled. */
    public int getMaxCost(int level) {
        return definition.maxCost().calculate(level);
    }

    public boolean isSupportedItem(ItemStack stack) {
        return stack.is(definition.supportedItems());
    }

    /** Two different enchantments can be on one item unless they share an exclusive set. */
    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        if (first.equals(second)) {
            return false;
        }
        TagKey<Enchantment> set = first.value().exclusiveSet();
        TagKey<Enchantment> otherSet = second.value().exclusiveSet();
        return (set == null || !second.is(set)) && (otherSet == null || !first.is(otherSet));
    }

    public record EnchantmentDefinition(TagKey<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost, int anvilCost) {
    }

    public record Cost(int base, int perLevelAboveFirst) {
        public int calculate(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }
}
