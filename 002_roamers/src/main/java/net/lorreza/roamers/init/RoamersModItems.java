/*
 * Declares the mod's items and one data component as deferred registry entries under the roamers
 * namespace. Each item supplier runs only when its registry fires. It builds the item with
 * Properties whose id comes from getId, using the same name the item is registered under, so the
 * two strings must stay identical. BLOCK_POS_DATA is the component LandAssigningItem uses to store
 * a sign position on a stack.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.item.BabyBundleItem;
import net.lorreza.roamers.item.LandAssigningItem;
import net.lorreza.roamers.item.RoamersModArmors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RoamersModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "roamers");

	/**
	 * The four wool armor pieces share the WOOL material and stack to one.
	 */
	public static final RegistryObject<Item> WOOL_HELMET = REGISTRY.register("wool_helmet", () ->
			new ArmorItem(RoamersModArmors.WOOL, ArmorType.HELMET, new Item.Properties().stacksTo(1).setId(getId("wool_helmet")))
	);
	public static final RegistryObject<Item> WOOL_CHESTPLATE = REGISTRY.register("wool_chestplate", () ->
			new ArmorItem(RoamersModArmors.WOOL, ArmorType.CHESTPLATE, new Item.Properties().stacksTo(1).setId(getId("wool_chestplate")))
	);
	public static final RegistryObject<Item> WOOL_LEGGINGS = REGISTRY.register("wool_leggings", () ->
			new ArmorItem(RoamersModArmors.WOOL, ArmorType.LEGGINGS, new Item.Properties().stacksTo(1).setId(getId("wool_leggings")))
	);
	public static final RegistryObject<Item> WOOL_BOOTS = REGISTRY.register("wool_boots", () ->
			new ArmorItem(RoamersModArmors.WOOL, ArmorType.BOOTS, new Item.Properties().stacksTo(1).setId(getId("wool_boots")))
	);

	public static final RegistryObject<Item> LAND_ASSIGNMENT = REGISTRY.register("land_assignment", () ->
			new LandAssigningItem(new Item.Properties().setId(getId("land_assignment")))
	);
	/**
	 * Calls get() on the entity entry when the supplier runs, so that entity entry must already be
	 * filled by then.
	 */
	public static final RegistryObject<Item> ROAMER = REGISTRY.register("roamer_spawn_egg", () ->
			new SpawnEggItem(RoamersModEntities.ROAMER.get(), new Item.Properties().setId(getId("roamer_spawn_egg")))
	);
	public static final RegistryObject<Item> BANDIT = REGISTRY.register("bandit_spawn_egg", () ->
			new SpawnEggItem(RoamersModEntities.BANDIT.get(), new Item.Properties().setId(getId("bandit_spawn_egg")))
	);
	public static final RegistryObject<Item> BABY_BUNDLE = REGISTRY.register("baby_bundle", () ->
			new BabyBundleItem(new Item.Properties().stacksTo(1).setId(getId("baby_bundle")))
	);

	public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "roamers");
	/**
	 * Persistent means the position is saved with the stack through BlockPos.CODEC.
	 * networkSynchronized sends it to clients through STREAM_CODEC, and cacheEncoding caches the
	 * encoded form.
	 */
	public static final RegistryObject<DataComponentType<BlockPos>> BLOCK_POS_DATA = DATA_COMPONENTS.register("block_pos_data", () ->
			DataComponentType.<BlockPos>builder()
					.persistent(BlockPos.CODEC)
					.networkSynchronized(BlockPos.STREAM_CODEC)
					.cacheEncoding()
					.build()
	);

	/**
	 * Builds the item-registry key roamers:<name>; for example, getId("baby_bundle") gives
	 * roamers:baby_bundle.
	 */
	private static ResourceKey<Item> getId(String name) {
		return ResourceKey.create(Registries.ITEM, ResourceLocation.tryBuild("roamers", name));
	}
}
