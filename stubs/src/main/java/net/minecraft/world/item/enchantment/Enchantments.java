// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.21.1): keys of the vanilla treasure enchantments, registered with their data.
package net.minecraft.world.item.enchantment;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The enchantment registry is a data registry in the game; the stand-in fills it in code when this
 * class initialises, together with the curse, treasure, in_enchanting_table and exclusive_set tags.
 * Only the treasure enchantments are here: the mod enchants from the treasure tag alone.
 */
public class Enchantments {
    /**
     * Registers six treasure enchantments with their treasure, curse and exclusive-set tags into a
     * built-in registry when this class initialises; in the game the enchantment registry and its
     * tags come from data packs, and this class only holds keys for every vanilla enchantment.
     */
    private static final int TREASURE = 1;
    private static final int CURSE = 2;
    private static final TagKey<Enchantment> BOOTS_SET = enchantmentTag("exclusive_set/boots");
    private static final TagKey<Enchantment> BOW_SET = enchantmentTag("exclusive_set/bow");
    private static final TagKey<Enchantment> IN_ENCHANTING_TABLE = enchantmentTag("in_enchanting_table");

    public static final ResourceKey<Enchantment> FROST_WALKER = register("frost_walker", "foot_armor", 2, 2, 10, 10, 25, 10, BOOTS_SET, TREASURE);
    public static final ResourceKey<Enchantment> BINDING_CURSE = register("binding_curse", "equippable", 1, 1, 25, 0, 50, 0, null, TREASURE | CURSE);
    public static final ResourceKey<Enchantment> SOUL_SPEED = register("soul_speed", "foot_armor", 1, 3, 10, 10, 25, 10, null, TREASURE);
    public static final ResourceKey<Enchantment> SWIFT_SNEAK = register("swift_sneak", "leg_armor", 1, 3, 25, 25, 75, 25, null, TREASURE);
    public static final ResourceKey<Enchantment> MENDING = register("mending", "durability", 2, 1, 25, 25, 75, 25, BOW_SET, TREASURE);
    public static final ResourceKey<Enchantment> VANISHING_CURSE = register("vanishing_curse", "vanishing", 1, 1, 25, 0, 50, 0, null, TREASURE | CURSE);

    private static TagKey<Enchantment> enchantmentTag(String path) {
        return TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(path));
    }

    private static ResourceKey<Enchantment> register(String name, String enchantable, int weight, int maxLevel,
                                                     int minBase, int minPerLevel, int maxBase, int maxPerLevel,
                                                     @Nullable TagKey<Enchantment> exclusiveSet, int flags) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
        TagKey<Item> supported = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("enchantable/" + enchantable));
        // Anvil cost is always 1 here, while the game's data gives these enchantments higher anvil
        // costs.
        Enchantment enchantment = new Enchantment(Component.translatable("enchantment.minecraft." + name),
                Enchantment.definition(supported, weight, maxLevel, Enchantment.dynamicCost(minBase, minPerLevel),
                        Enchantment.dynamicCost(maxBase, maxPerLevel), 1),
                exclusiveSet);
        MappedRegistry<Enchantment> registry = BuiltInRegistries.registry(Registries.ENCHANTMENT);
        registry.register(key, enchantment);
        if (exclusiveSet != null) {
            registry.addToTag(exclusiveSet, enchantment);
        }
        if ((flags & TREASURE) != 0) {
            registry.addToTag(EnchantmentTags.TREASURE, enchantment);
        } else {
            registry.addToTag(IN_ENCHANTING_TABLE, enchantment);
        }
        if ((flags & CURSE) != 0) {
            registry.addToTag(EnchantmentTags.CURSE, enchantment);
        }
        return key;
    }
}
