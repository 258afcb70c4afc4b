/*
 * Declares the mod's items and one item data component type, each as a lazy supplier in a
 * DeferredRegister that Forge calls at registration. The four wool armor pieces, a land assignment
 * item, two spawn eggs and a baby bundle go into the item register. A separate register for the
 * data component registry holds a block position component. Neither register has any effect until
 * it is attached to the mod event bus.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.item.BabyBundleItem;
import net.lorreza.roamers.item.LandAssigningItem;
import net.lorreza.roamers.item.RoamersModArmors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RoamersModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "roamers");

    /**
     * The armor material is looked up inside the supplier, so its holder is read only when items
     * register; each armor piece stacks to 1.
     */
    public static final RegistryObject<Item> WOOL_HELMET = REGISTRY.register("wool_helmet", () ->
            new ArmorItem(RoamersModArmors.WOOL.getHolder().get(), ArmorItem.Type.HELMET, new Item.Properties().stacksTo(1))
    );
    public static final RegistryObject<Item> WOOL_CHESTPLATE = REGISTRY.register("wool_chestplate", () ->
            new ArmorItem(RoamersModArmors.WOOL.getHolder().get(), ArmorItem.Type.CHESTPLATE, new Item.Properties().stacksTo(1))
    );
    public static final RegistryObject<Item> WOOL_LEGGINGS = REGISTRY.register("wool_leggings", () ->
        new ArmorItem(RoamersModArmors.WOOL.getHolder().get(), ArmorItem.Type.LEGGINGS, new Item.Properties().stacksTo(1))
    );
    public static final RegistryObject<Item> WOOL_BOOTS = REGISTRY.register("wool_boots", () ->
            new ArmorItem(RoamersModArmors.WOOL.getHolder().get(), ArmorItem.Type.BOOTS, new Item.Properties().stacksTo(1))
    );

    public static final RegistryObject<Item> LAND_ASSIGNMENT = REGISTRY.register("land_assignment", () -> new LandAssigningItem(new Item.Properties()));
    /**
     * The egg takes the RegistryObject rather than the entity type, so it can be built before the
     * type resolves; the two ints are the egg's base and spot colors.
     */
    public static final RegistryObject<Item> ROAMER = REGISTRY.register("roamer_spawn_egg", () -> new ForgeSpawnEggItem(RoamersModEntities.ROAMER, -3302012, -7118777, new Item.Properties()));
    public static final RegistryObject<Item> BANDIT = REGISTRY.register("bandit_spawn_egg", () -> new ForgeSpawnEggItem(RoamersModEntities.BANDIT, -10729935, -13032155, new Item.Properties()));
    public static final RegistryObject<Item> BABY_BUNDLE = REGISTRY.register("baby_bundle", () -> new BabyBundleItem(new Item.Properties().stacksTo(1)));


    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "roamers");

    /**
     * The component is persistent through BlockPos.CODEC, so it is saved with the item stack. It
     * is synced to clients through the stream codec, and cacheEncoding keeps the encoded form for
     * reuse.
     */
    public static final RegistryObject<DataComponentType<BlockPos>> BLOCK_POS_DATA = DATA_COMPONENTS.register("block_pos_data", () ->
            DataComponentType.<BlockPos>builder().persistent(BlockPos.CODEC).networkSynchronized(BlockPos.STREAM_CODEC).cacheEncoding().build()
    );
}
