// Stand-in for net.minecraft.tags.EnchantmentTags (Minecraft 1.21.1): enchantment tag keys.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only two of the vanilla enchantment tags.
 */
public final class EnchantmentTags {
    public static final TagKey<Enchantment> CURSE = create("curse");
    public static final TagKey<Enchantment> TREASURE = create("treasure");

    private static TagKey<Enchantment> create(String name) {
        return TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
