/*
 * Defines the wool armor material and an armor item subclass bound to it.
 */
package net.lorreza.roamers.item;

import java.util.HashMap;

import net.minecraft.Util;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraftforge.registries.ForgeRegistries;

public class RoamersModArmors {
	/**
	 * Base durability 5 is scaled per piece type, and defense points come from the map.
	 * Enchantability is 15, toughness and knockback resistance are zero, repair takes any item in
	 * the wool tag, and rendering uses the roamers:wool equipment asset.
	 */
	public static final ArmorMaterial WOOL = new ArmorMaterial(
			5,
			Util.make(new HashMap<>(), map -> {
				map.put(ArmorType.BOOTS, 1);
				map.put(ArmorType.LEGGINGS, 2);
				map.put(ArmorType.CHESTPLATE, 3);
				map.put(ArmorType.HELMET, 1);
				// BODY is the slot for body armor worn by animals.
				map.put(ArmorType.BODY, 3);
			}),
			15,
			ForgeRegistries.SOUND_EVENTS.getHolder(SoundEvents.WOOL_PLACE).get(),
			0,
			0,
			ItemTags.WOOL,
			ResourceKey.create(EquipmentAssets.ROOT_ID, ResourceLocation.tryBuild("roamers", "wool"))
	);

	/**
	 * Fixes the material to WOOL, so callers supply only the piece type.
	 */
	public static class WoolArmorItem extends ArmorItem {
		public WoolArmorItem(ArmorType armorType, Properties properties) {
			super(WOOL, armorType, properties);
		}
	}
}
