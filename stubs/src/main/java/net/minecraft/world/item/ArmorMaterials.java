// Stand-in for net.minecraft.world.item.ArmorMaterials (Minecraft 1.21.1): the vanilla armor materials, registered as holders.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = register("leather", 1, 2, 3, 1, 15, SoundEvents.ARMOR_EQUIP_LEATHER, 0.0F, 0.0F,
            () -> Ingredient.of(Items.LEATHER), List.of(
                    new ArmorMaterial.Layer(ResourceLocation.withDefaultNamespace("leather"), "", true),
                    new ArmorMaterial.Layer(ResourceLocation.withDefaultNamespace("leather"), "_overlay", false)));
    public static final Holder<ArmorMaterial> IRON = register("iron", 2, 5, 6, 2, 9, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, 0.0F,
            () -> Ingredient.of(Items.IRON_INGOT), null);
    public static final Holder<ArmorMaterial> GOLD = register("gold", 1, 3, 5, 2, 25, SoundEvents.ARMOR_EQUIP_GOLD, 0.0F, 0.0F,
            () -> Ingredient.of(Items.GOLD_INGOT), null);
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", 3, 6, 8, 3, 10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, 0.0F,
            () -> Ingredient.of(Items.DIAMOND), null);

    private static Holder<ArmorMaterial> register(String name, int boots, int leggings, int chestplate, int helmet,
                                                  int enchantmentValue, Holder<SoundEvent> equipSound, float toughness, float knockbackResistance,
                                                  Supplier<Ingredient> repair, List<ArmorMaterial.Layer> layers) {
        // The game also stores body-armor defence per material (leather 3, iron 5, gold 7, diamond
        // 11), while this map holds only the four worn pieces.
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, leggings);
        defense.put(ArmorItem.Type.CHESTPLATE, chestplate);
        defense.put(ArmorItem.Type.HELMET, helmet);
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        ArmorMaterial material = new ArmorMaterial(defense, enchantmentValue, equipSound, repair,
                layers != null ? layers : List.of(new ArmorMaterial.Layer(id)), toughness, knockbackResistance);
        return BuiltInRegistries.ARMOR_MATERIAL.register(id, material);
    }
}
