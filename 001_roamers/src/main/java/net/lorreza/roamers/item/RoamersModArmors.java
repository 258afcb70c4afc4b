/*
 * Registers one armor material, "wool", in the "roamers" namespace through a deferred register. It
 * is built lazily when the register runs.
 */
package net.lorreza.roamers.item;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RoamersModArmors {

    public static final DeferredRegister<ArmorMaterial> ARMORS = DeferredRegister.create(Registries.ARMOR_MATERIAL, "roamers");

    /**
     * Defense per piece: boots 1, leggings 2, chestplate 3, helmet 1, for a full set worth 7.
     * Enchantability is 15, the equip sound is wool placement, and any item in the wool tag
     * repairs it. It uses the roamers:wool texture layer, with zero toughness and zero knockback
     * resistance.
     */
    public static final RegistryObject<ArmorMaterial> WOOL = ARMORS.register("wool", () -> new ArmorMaterial(Util.make(new EnumMap<>(ArmorItem.Type.class), typeMap -> {
        typeMap.put(ArmorItem.Type.BOOTS, 1);
        typeMap.put(ArmorItem.Type.LEGGINGS, 2);
        typeMap.put(ArmorItem.Type.CHESTPLATE, 3);
        typeMap.put(ArmorItem.Type.HELMET, 1);
    }), 15, ForgeRegistries.SOUND_EVENTS.getHolder(SoundEvents.WOOL_PLACE).get(),
            () -> Ingredient.of(ItemTags.WOOL),
            List.of(new ArmorMaterial.Layer(ResourceLocation.tryBuild("roamers", "wool"))), 0, 0)
    );
}
