// Stand-in for net.minecraft.world.item.enchantment.EnchantmentInstance (Minecraft 1.21.1): one rolled enchantment and its level.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

public record EnchantmentInstance(Holder<Enchantment> enchantment, int level) {
}
