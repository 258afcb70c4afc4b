// Stand-in for net.minecraft.tags.ItemTags (Minecraft 1.21.1): item tag keys.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only a subset of the vanilla item tags, so code that refers to any other vanilla item
 * tag will not compile against this stub.
 */
public final class ItemTags {
    public static final TagKey<Item> WOOL = create("wool");
    public static final TagKey<Item> PLANKS = create("planks");
    public static final TagKey<Item> DOORS = create("doors");
    public static final TagKey<Item> WOODEN_DOORS = create("wooden_doors");
    public static final TagKey<Item> WOODEN_STAIRS = create("wooden_stairs");
    public static final TagKey<Item> WOODEN_SLABS = create("wooden_slabs");
    public static final TagKey<Item> WOODEN_FENCES = create("wooden_fences");
    public static final TagKey<Item> FENCE_GATES = create("fence_gates");
    public static final TagKey<Item> SAPLINGS = create("saplings");
    public static final TagKey<Item> LOGS_THAT_BURN = create("logs_that_burn");
    public static final TagKey<Item> LOGS = create("logs");
    public static final TagKey<Item> OAK_LOGS = create("oak_logs");
    public static final TagKey<Item> BIRCH_LOGS = create("birch_logs");
    public static final TagKey<Item> SPRUCE_LOGS = create("spruce_logs");
    public static final TagKey<Item> JUNGLE_LOGS = create("jungle_logs");
    public static final TagKey<Item> ACACIA_LOGS = create("acacia_logs");
    public static final TagKey<Item> CHERRY_LOGS = create("cherry_logs");
    public static final TagKey<Item> SAND = create("sand");
    public static final TagKey<Item> STAIRS = create("stairs");
    public static final TagKey<Item> SLABS = create("slabs");
    public static final TagKey<Item> WALLS = create("walls");
    public static final TagKey<Item> LEAVES = create("leaves");
    public static final TagKey<Item> BEDS = create("beds");
    public static final TagKey<Item> FLOWERS = create("flowers");
    public static final TagKey<Item> SMALL_FLOWERS = create("small_flowers");
    public static final TagKey<Item> FENCES = create("fences");
    public static final TagKey<Item> DIRT = create("dirt");
    public static final TagKey<Item> COALS = create("coals");
    public static final TagKey<Item> FISHES = create("fishes");
    public static final TagKey<Item> SIGNS = create("signs");
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS = create("villager_plantable_seeds");
    public static final TagKey<Item> STONE_TOOL_MATERIALS = create("stone_tool_materials");
    public static final TagKey<Item> STONE_CRAFTING_MATERIALS = create("stone_crafting_materials");
    public static final TagKey<Item> HEAD_ARMOR = create("head_armor");
    public static final TagKey<Item> CHEST_ARMOR = create("chest_armor");
    public static final TagKey<Item> LEG_ARMOR = create("leg_armor");
    public static final TagKey<Item> FOOT_ARMOR = create("foot_armor");
    public static final TagKey<Item> SWORDS = create("swords");
    public static final TagKey<Item> AXES = create("axes");
    public static final TagKey<Item> HOES = create("hoes");
    public static final TagKey<Item> PICKAXES = create("pickaxes");
    public static final TagKey<Item> SHOVELS = create("shovels");
    public static final TagKey<Item> MEAT = create("meat");
    public static final TagKey<Item> COW_FOOD = create("cow_food");
    public static final TagKey<Item> PIG_FOOD = create("pig_food");
    public static final TagKey<Item> SHEEP_FOOD = create("sheep_food");
    public static final TagKey<Item> CHICKEN_FOOD = create("chicken_food");
    public static final TagKey<Item> WOLF_FOOD = create("wolf_food");
    public static final TagKey<Item> CAT_FOOD = create("cat_food");
    public static final TagKey<Item> PIGLIN_LOVED = create("piglin_loved");

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
    }
}
