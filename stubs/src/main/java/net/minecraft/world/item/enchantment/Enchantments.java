// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.21.1): keys of the vanilla enchantments, registered with their data.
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
 * Trident, crossbow and mace enchantments are left out.
 */
public class Enchantments {
    private static final int TREASURE = 1;
    private static final int CURSE = 2;
    private static final TagKey<Enchantment> ARMOR_SET = enchantmentTag("exclusive_set/armor");
    private static final TagKey<Enchantment> DAMAGE_SET = enchantmentTag("exclusive_set/damage");
    private static final TagKey<Enchantment> MINING_SET = enchantmentTag("exclusive_set/mining");
    private static final TagKey<Enchantment> BOOTS_SET = enchantmentTag("exclusive_set/boots");
    private static final TagKey<Enchantment> BOW_SET = enchantmentTag("exclusive_set/bow");
    private static final TagKey<Enchantment> IN_ENCHANTING_TABLE = enchantmentTag("in_enchanting_table");

    public static final ResourceKey<Enchantment> PROTECTION = register("protection", "armor", 10, 4, 1, 11, 12, 11, ARMOR_SET, 0);
    public static final ResourceKey<Enchantment> FIRE_PROTECTION = register("fire_protection", "armor", 5, 4, 10, 8, 18, 8, ARMOR_SET, 0);
    public static final ResourceKey<Enchantment> FEATHER_FALLING = register("feather_falling", "foot_armor", 5, 4, 5, 6, 11, 6, null, 0);
    public static final ResourceKey<Enchantment> BLAST_PROTECTION = register("blast_protection", "armor", 2, 4, 5, 8, 13, 8, ARMOR_SET, 0);
    public static final ResourceKey<Enchantment> PROJECTILE_PROTECTION = register("projectile_protection", "armor", 5, 4, 3, 6, 9, 6, ARMOR_SET, 0);
    public static final ResourceKey<Enchantment> RESPIRATION = register("respiration", "head_armor", 2, 3, 10, 10, 40, 10, null, 0);
    public static final ResourceKey<Enchantment> AQUA_AFFINITY = register("aqua_affinity", "head_armor", 2, 1, 1, 0, 41, 0, null, 0);
    public static final ResourceKey<Enchantment> THORNS = register("thorns", "armor", 1, 3, 10, 20, 60, 20, null, 0);
    public static final ResourceKey<Enchantment> DEPTH_STRIDER = register("depth_strider", "foot_armor", 2, 3, 10, 10, 25, 10, BOOTS_SET, 0);
    public static final ResourceKey<Enchantment> FROST_WALKER = register("frost_walker", "foot_armor", 2, 2, 10, 10, 25, 10, BOOTS_SET, TREASURE);
    public static final ResourceKey<Enchantment> BINDING_CURSE = register("binding_curse", "equippable", 1, 1, 25, 0, 50, 0, null, TREASURE | CURSE);
    public static final ResourceKey<Enchantment> SOUL_SPEED = register("soul_speed", "foot_armor", 1, 3, 10, 10, 25, 10, null, TREASURE);
    public static final ResourceKey<Enchantment> SWIFT_SNEAK = register("swift_sneak", "leg_armor", 1, 3, 25, 25, 75, 25, null, TREASURE);
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", "sharp_weapon", 10, 5, 1, 11, 21, 11, DAMAGE_SET, 0);
    public static final ResourceKey<Enchantment> SMITE = register("smite", "weapon", 5, 5, 5, 8, 25, 8, DAMAGE_SET, 0);
    public static final ResourceKey<Enchantment> BANE_OF_ARTHROPODS = register("bane_of_arthropods", "weapon", 5, 5, 5, 8, 25, 8, DAMAGE_SET, 0);
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback", "sword", 5, 2, 5, 20, 55, 20, null, 0);
    public static final ResourceKey<Enchantment> FIRE_ASPECT = register("fire_aspect", "fire_aspect", 2, 2, 10, 20, 60, 20, null, 0);
    public static final ResourceKey<Enchantment> LOOTING = register("looting", "sword", 2, 3, 15, 9, 65, 9, null, 0);
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = register("sweeping_edge", "sword", 2, 3, 5, 9, 20, 9, null, 0);
    public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency", "mining", 10, 5, 1, 10, 51, 10, null, 0);
    public static final ResourceKey<Enchantment> SILK_TOUCH = register("silk_touch", "mining_loot", 1, 1, 15, 0, 65, 0, MINING_SET, 0);
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking", "durability", 5, 3, 5, 8, 55, 8, null, 0);
    public static final ResourceKey<Enchantment> FORTUNE = register("fortune", "mining_loot", 2, 3, 15, 9, 65, 9, MINING_SET, 0);
    public static final ResourceKey<Enchantment> POWER = register("power", "bow", 10, 5, 1, 10, 16, 10, null, 0);
    public static final ResourceKey<Enchantment> PUNCH = register("punch", "bow", 2, 2, 12, 20, 37, 20, null, 0);
    public static final ResourceKey<Enchantment> FLAME = register("flame", "bow", 2, 1, 20, 0, 50, 0, null, 0);
    public static final ResourceKey<Enchantment> INFINITY = register("infinity", "bow", 1, 1, 20, 0, 50, 0, BOW_SET, 0);
    public static final ResourceKey<Enchantment> LUCK_OF_THE_SEA = register("luck_of_the_sea", "fishing", 2, 3, 15, 9, 65, 9, null, 0);
    public static final ResourceKey<Enchantment> LURE = register("lure", "fishing", 2, 3, 15, 9, 65, 9, null, 0);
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
