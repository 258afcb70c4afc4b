/*
 * Holds the tables that say which items can be crafted or smelted from which inputs, plus a
 * ranking of tool materials, and keeps them in a JSON file under ./config/roamers so they can be
 * edited. The one shared instance is built when the class is first initialized: loadOrWrite reads
 * the file with Gson and falls back to the hard-coded defaults in the field initializers. In every
 * case except a JSON syntax error, the result is written back through save. Item and tag ids are
 * plain strings, with a leading # marking a tag, and nothing in this class checks that an id
 * exists. Callers reach the data through getInstance and the public fields.
 */
package net.lorreza.roamers;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mojang.datafixers.util.Pair;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Instances are plain data holders whose public fields are the whole serialized form. Gson writes
 * and reads them by field name, so renaming a field changes the JSON key. An existing file that
 * uses the old key would then load with that field at its default and be rewritten without the old
 * key.
 */
public class RecipeConfig {
    /**
     * Filled by the static initializer, so reading the file and writing defaults happen the first
     * time the class is touched, not at a chosen moment. Nothing in this class reassigns it. Being
     * static, Gson skips it when saving, so it never appears in the JSON.
     */
    private static RecipeConfig INSTANCE = loadOrWrite();

    /**
     * Returns the object loaded at class initialization. Edits made to the file afterwards are not
     * seen here, because nothing in this class reloads or reassigns INSTANCE.
     */
    public static RecipeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Maps an item id or a #-prefixed tag to an integer tier; the defaults run from 0 for diamond
     * to 4 for the planks tag. Guava's ImmutableMap keeps insertion order, so Gson writes the keys
     * in this order. A map loaded from the file is whatever Map type Gson builds, so it is not
     * necessarily immutable. A loaded map replaces this default as a whole rather than being
     * merged key by key.
     */
    public Map<String, Integer> toolCraftingTiers = ImmutableMap.<String, Integer>builder()
            .put("minecraft:diamond", 0)
            .put("minecraft:iron_ingot", 1)
            .put("minecraft:gold_ingot", 2)
            .put("#minecraft:stone_tool_materials", 3)
            .put("#minecraft:planks", 4)
            .build();
    /**
     * Keyed by the output item id. Each value is a list of alternative recipes, and each recipe
     * pairs a list of (ingredient id or tag, count) with the number of items produced. For
     * example, the stick entry holds two alternatives: 2 of anything in #minecraft:planks gives 4
     * sticks, and 2 bamboo gives 1. Outputs of one entry appear as ingredients of others, so
     * recipes chain: one oak log gives 4 oak_planks, and 6 oak_planks give 3 oak_doors, so one
     * door costs 2 planks, or half a log. Guava's builder throws IllegalArgumentException at
     * build() on a repeated key, which would fail class initialization. Alternatives for the same
     * output must therefore go in one list, not in a second put.
     */
    public Map<String, List<Pair<List<Pair<String, Integer>>, Integer>>> craftingRecipes = ImmutableMap.<String, List<Pair<List<Pair<String, Integer>>, Integer>>>builder()
            .put("minecraft:oak_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:oak_logs", 1)), 4)
            ))
            .put("minecraft:oak_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:oak_planks", 6)), 3)
            ))
            .put("minecraft:oak_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:oak_planks", 6)), 4)
            ))
            .put("minecraft:oak_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:oak_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:oak_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:oak_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:oak_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:oak_planks", 3)), 6)
            ))
            .put("minecraft:dark_oak_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:dark_oak_logs", 1)), 4)
            ))
            .put("minecraft:dark_oak_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:dark_oak_planks", 6)), 3)
            ))
            .put("minecraft:dark_oak_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:dark_oak_planks", 6)), 4)
            ))
            .put("minecraft:dark_oak_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:dark_oak_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:dark_oak_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:dark_oak_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:dark_oak_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:dark_oak_planks", 3)), 6)
            ))
            .put("minecraft:spruce_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:spruce_logs", 1)), 4)
            ))
            .put("minecraft:spruce_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:spruce_planks", 6)), 3)
            ))
            .put("minecraft:spruce_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:spruce_planks", 6)), 4)
            ))
            .put("minecraft:spruce_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:spruce_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:spruce_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:spruce_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:spruce_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:spruce_planks", 3)), 6)
            ))
            .put("minecraft:birch_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:birch_logs", 1)), 4)
            ))
            .put("minecraft:birch_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:birch_planks", 6)), 3)
            ))
            .put("minecraft:birch_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:birch_planks", 6)), 4)
            ))
            .put("minecraft:birch_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:birch_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:birch_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:birch_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:birch_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:birch_planks", 3)), 6)
            ))
            .put("minecraft:acacia_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:acacia_logs", 1)), 4)
            ))
            .put("minecraft:acacia_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:acacia_planks", 6)), 3)
            ))
            .put("minecraft:acacia_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:acacia_planks", 6)), 4)
            ))
            .put("minecraft:acacia_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:acacia_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:acacia_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:acacia_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:acacia_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:acacia_planks", 3)), 6)
            ))
            .put("minecraft:jungle_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:jungle_logs", 1)), 4)
            ))
            .put("minecraft:jungle_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:jungle_planks", 6)), 3)
            ))
            .put("minecraft:jungle_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:jungle_planks", 6)), 4)
            ))
            .put("minecraft:jungle_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:jungle_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:jungle_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:jungle_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:jungle_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:jungle_planks", 3)), 6)
            ))
            .put("minecraft:mangrove_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:mangrove_logs", 1)), 4)
            ))
            .put("minecraft:mangrove_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mangrove_planks", 6)), 3)
            ))
            .put("minecraft:mangrove_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mangrove_planks", 6)), 4)
            ))
            .put("minecraft:mangrove_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mangrove_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:mangrove_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mangrove_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:mangrove_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mangrove_planks", 3)), 6)
            ))
            .put("minecraft:crimson_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:crimson_stems", 1)), 4)
            ))
            .put("minecraft:crimson_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:crimson_planks", 6)), 3)
            ))
            .put("minecraft:crimson_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:crimson_planks", 6)), 4)
            ))
            .put("minecraft:crimson_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:crimson_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:crimson_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:crimson_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:crimson_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:crimson_planks", 3)), 6)
            ))
            .put("minecraft:warped_planks", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:warped_stems", 1)), 4)
            ))
            .put("minecraft:warped_door", List.of(
                    Pair.of(List.of(Pair.of("minecraft:warped_planks", 6)), 3)
            ))
            .put("minecraft:warped_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:warped_planks", 6)), 4)
            ))
            .put("minecraft:warped_fence", List.of(
                    Pair.of(List.of(Pair.of("minecraft:warped_planks", 4), Pair.of("minecraft:stick", 2)), 3)
            ))
            .put("minecraft:warped_fence_gate", List.of(
                    Pair.of(List.of(Pair.of("minecraft:warped_planks", 2), Pair.of("minecraft:stick", 4)), 1)
            ))
            .put("minecraft:warped_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:warped_planks", 3)), 6)
            ))
            .put("minecraft:cobblestone_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cobblestone", 3)), 6)
            ))
            .put("minecraft:cobblestone_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cobblestone", 6)), 4)
            ))
            .put("minecraft:cobblestone_wall", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cobblestone", 6)), 6)
            ))
            .put("minecraft:sandstone", List.of(
                    Pair.of(List.of(Pair.of("minecraft:sand", 4)), 1)
            ))
            .put("minecraft:sandstone_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:sandstone", 3)), 6)
            ))
            .put("minecraft:sandstone_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:sandstone", 6)), 4)
            ))
            .put("minecraft:sandstone_wall", List.of(
                    Pair.of(List.of(Pair.of("minecraft:sandstone", 6)), 6)
            ))
            .put("minecraft:cut_sandstone", List.of(
                    Pair.of(List.of(Pair.of("minecraft:sandstone", 4)), 4)
            ))
            .put("minecraft:cut_sandstone_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cut_sandstone", 3)), 6)
            ))
            .put("minecraft:cut_sandstone_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cut_sandstone", 6)), 4)
            ))
            .put("minecraft:cut_sandstone_wall", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cut_sandstone", 6)), 6)
            ))
            .put("minecraft:red_sandstone", List.of(
                    Pair.of(List.of(Pair.of("minecraft:red_sand", 4)), 1)
            ))
            .put("minecraft:red_sandstone_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:red_sandstone", 3)), 6)
            ))
            .put("minecraft:red_sandstone_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:red_sandstone", 6)), 4)
            ))
            .put("minecraft:red_sandstone_wall", List.of(
                    Pair.of(List.of(Pair.of("minecraft:red_sandstone", 6)), 6)
            ))
            .put("minecraft:cut_red_sandstone", List.of(
                    Pair.of(List.of(Pair.of("minecraft:red_sandstone", 4)), 4)
            ))
            .put("minecraft:cut_red_sandstone_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cut_red_sandstone", 3)), 6)
            ))
            .put("minecraft:cut_red_sandstone_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cut_red_sandstone", 6)), 4)
            ))
            .put("minecraft:cut_red_sandstone_wall", List.of(
                    Pair.of(List.of(Pair.of("minecraft:cut_red_sandstone", 6)), 6)
            ))
            .put("minecraft:snow_block", List.of(
                    Pair.of(List.of(Pair.of("minecraft:snowball", 4)), 1)
            ))
            .put("minecraft:mud_bricks", List.of(
                    Pair.of(List.of(Pair.of("minecraft:packed_mud", 4)), 4)
            ))
            .put("minecraft:mud_brick_slab", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mud_bricks", 3)), 6)
            ))
            .put("minecraft:mud_brick_stairs", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mud_bricks", 6)), 4)
            ))
            .put("minecraft:mud_brick_wall", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mud_bricks", 6)), 6)
            ))
            .put("minecraft:packed_mud", List.of(
                    Pair.of(List.of(Pair.of("minecraft:mud", 1), Pair.of("minecraft:wheat", 1)), 1)
            ))
            .put("minecraft:white_wool", List.of(
                    Pair.of(List.of(Pair.of("minecraft:string", 4)), 1)
            ))
            .put("minecraft:white_banner", List.of(
                    Pair.of(List.of(Pair.of("minecraft:white_wool", 6), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:green_wool", List.of(
                    Pair.of(List.of(Pair.of("minecraft:green_dye", 1), Pair.of("minecraft:white_wool", 1)), 1)
            ))
            .put("minecraft:green_banner", List.of(
                    Pair.of(List.of(Pair.of("minecraft:green_wool", 6), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:wooden_pickaxe", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:wooden_axe", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:wooden_sword", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 2), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:wooden_hoe", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 2), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:wooden_shovel", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 1), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:stone_pickaxe", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:stone_tool_materials", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:stone_axe", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:stone_tool_materials", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:stone_sword", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:stone_tool_materials", 2), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:stone_hoe", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:stone_tool_materials", 2), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:stone_shovel", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:stone_tool_materials", 1), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:golden_pickaxe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:gold_ingot", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:golden_axe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:gold_ingot", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:golden_sword", List.of(
                    Pair.of(List.of(Pair.of("minecraft:gold_ingot", 2), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:golden_hoe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:gold_ingot", 2), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:golden_shovel", List.of(
                    Pair.of(List.of(Pair.of("minecraft:gold_ingot", 1), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:iron_pickaxe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:iron_ingot", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:iron_axe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:iron_ingot", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:iron_sword", List.of(
                    Pair.of(List.of(Pair.of("minecraft:iron_ingot", 2), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:iron_hoe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:iron_ingot", 2), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:iron_shovel", List.of(
                    Pair.of(List.of(Pair.of("minecraft:iron_ingot", 1), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:diamond_pickaxe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:diamond", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:diamond_axe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:diamond", 3), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:diamond_sword", List.of(
                    Pair.of(List.of(Pair.of("minecraft:diamond", 2), Pair.of("minecraft:stick", 1)), 1)
            ))
            .put("minecraft:diamond_hoe", List.of(
                    Pair.of(List.of(Pair.of("minecraft:diamond", 2), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:diamond_shovel", List.of(
                    Pair.of(List.of(Pair.of("minecraft:diamond", 1), Pair.of("minecraft:stick", 2)), 1)
            ))
            .put("minecraft:bread", List.of(
                    Pair.of(List.of(Pair.of("minecraft:wheat", 3)), 1)
            ))
            .put("minecraft:stick", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 2)), 4),
                    Pair.of(List.of(Pair.of("minecraft:bamboo", 2)), 1)
            ))
            .put("minecraft:bone_meal", List.of(
                    Pair.of(List.of(Pair.of("minecraft:bone", 1)), 3),
                    Pair.of(List.of(Pair.of("minecraft:bone_block", 1)), 9)
            ))
            .put("minecraft:torch", List.of(
                    Pair.of(List.of(Pair.of("minecraft:stick", 1), Pair.of("#minecraft:coals", 1)), 4)
            ))
            .put("minecraft:campfire", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:logs", 3), Pair.of("minecraft:stick", 3), Pair.of("#minecraft:coals", 1)), 1)
            ))
            .put("minecraft:chest", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:planks", 8)), 1)
            ))
            .put("minecraft:composter", List.of(
                    Pair.of(List.of(Pair.of("#minecraft:wooden_slabs", 7)), 1)
            ))
            .put("minecraft:white_bed", List.of(
                    Pair.of(List.of(Pair.of("minecraft:white_wool", 3), Pair.of("#minecraft:planks", 3)), 1)
            ))
            .build();

    /**
     * Keyed by the output item id. Each value lists (input item id, station id or tag) pairs, one
     * per way to produce it, and no counts are stored, so every pair stands for one input to one
     * output. Beef has three entries, one each for smoker, furnace and the #minecraft:campfires
     * tag. Glass instead varies the input: sand or red_sand, both in a furnace. The same
     * duplicate-key rule as the crafting map applies to this builder.
     */
    public Map<String, List<Pair<String, String>>> smeltingRecipes = ImmutableMap.<String, List<Pair<String, String>>>builder()
            .put("minecraft:cooked_beef", List.of(
                    Pair.of("minecraft:beef", "minecraft:smoker"),
                    Pair.of("minecraft:beef", "minecraft:furnace"),
                    Pair.of("minecraft:beef", "#minecraft:campfires")
            ))
            .put("minecraft:cooked_mutton", List.of(
                  Pair.of("minecraft:mutton", "minecraft:smoker"),
                  Pair.of("minecraft:mutton", "minecraft:furnace"),
                  Pair.of("minecraft:mutton", "#minecraft:campfires")
            ))
            .put("minecraft:cooked_chicken", List.of(
                  Pair.of("minecraft:chicken", "minecraft:smoker"),
                  Pair.of("minecraft:chicken", "minecraft:furnace"),
                  Pair.of("minecraft:chicken", "#minecraft:campfires")
            ))
            .put("minecraft:cooked_porkchop", List.of(
                  Pair.of("minecraft:porkchop", "minecraft:smoker"),
                  Pair.of("minecraft:porkchop", "minecraft:furnace"),
                  Pair.of("minecraft:porkchop", "#minecraft:campfires")
            ))
            .put("minecraft:cooked_rabbit", List.of(
                  Pair.of("minecraft:rabbit", "minecraft:smoker"),
                  Pair.of("minecraft:rabbit", "minecraft:furnace"),
                  Pair.of("minecraft:rabbit", "#minecraft:campfires")
            ))
            .put("minecraft:cooked_salmon", List.of(
                  Pair.of("minecraft:salmon", "minecraft:smoker"),
                  Pair.of("minecraft:salmon", "minecraft:furnace"),
                  Pair.of("minecraft:salmon", "#minecraft:campfires")
            ))
            .put("minecraft:cooked_cod", List.of(
                  Pair.of("minecraft:cod", "minecraft:smoker"),
                  Pair.of("minecraft:cod", "minecraft:furnace"),
                  Pair.of("minecraft:cod", "#minecraft:campfires")
            ))
            .put("minecraft:baked_potato", List.of(
                  Pair.of("minecraft:potato", "minecraft:smoker"),
                  Pair.of("minecraft:potato", "minecraft:furnace"),
                  Pair.of("minecraft:potato", "#minecraft:campfires")
            ))
            .put("minecraft:iron_ingot", List.of(
                    Pair.of("minecraft:raw_iron", "minecraft:furnace"),
                    Pair.of("minecraft:raw_iron", "minecraft:blast_furnace")
            ))
            .put("minecraft:gold_ingot", List.of(
                    Pair.of("minecraft:raw_gold", "minecraft:furnace"),
                    Pair.of("minecraft:raw_gold", "minecraft:blast_furnace")
            ))
            .put("minecraft:copper_ingot", List.of(
                    Pair.of("minecraft:raw_copper", "minecraft:furnace"),
                    Pair.of("minecraft:raw_copper", "minecraft:blast_furnace")
            ))
            .put("minecraft:stone", List.of(
                    Pair.of("minecraft:cobblestone", "minecraft:furnace")
            ))
            .put("minecraft:glass", List.of(
                    Pair.of("minecraft:sand", "minecraft:furnace"),
                    Pair.of("minecraft:red_sand", "minecraft:furnace")
            ))
            .build();

    /**
     * Paths are relative to the process working directory. mkdir creates only the final roamers
     * directory, so it takes effect only if ./config already exists. Its boolean result is
     * ignored, so an existing directory is not an error. Both loadOrWrite and save call this, so
     * the attempt is repeated on every read and write.
     */
    public static File getRecipeConfigFile() {
        new File("./config/roamers").mkdir();
        return new File("./config/roamers/recipes.json");
    }

    /**
     * Returns the parsed file, or the built-in defaults when the file is missing, empty or does
     * not parse. The file is written before returning, except when it does not parse.
     */
    public static RecipeConfig loadOrWrite() {
        // A missing file makes the FileReader constructor throw FileNotFoundException, which is an
        // IOException. That case goes to the IOException handler below and ends with the defaults
        // being written, which is how the file first appears. The reader is closed when the try
        // block ends, including after the early return.
        try (FileReader reader = new FileReader(getRecipeConfigFile())) {
            // Reading needs no options; pretty printing only matters for the writer in save.
            Gson gson = new GsonBuilder().create();
            // Gson builds the object with the class's no-argument constructor and then overwrites
            // only the fields present in the JSON. A file that omits, say, smeltingRecipes keeps
            // the default smelting map, and JSON keys matching no field are ignored. A field that
            // is present replaces the whole default map, so a craftingRecipes object with one
            // entry leaves exactly one crafting recipe.
            RecipeConfig config = gson.fromJson(reader, RecipeConfig.class);
            // An empty file yields null; fall back to the defaults below
            if (config != null) {
                // Writes the parsed object back pretty-printed, which adds any omitted top-level
                // fields at their defaults. For example, a file holding only toolCraftingTiers is
                // rewritten with both recipe maps filled in, while the user's tiers are kept as
                // read.
                config.save();
                return config;
            }
        } catch (JsonSyntaxException jse) {
            // These two lines go through the mod's logger, while the stack trace below goes to
            // standard error. The details of the parse error and the summary therefore end up in
            // different places.
            RoamersMod.LOGGER.error("!!! Roamers Mod failed to launch the recipe config !!!");
            RoamersMod.LOGGER.error("Fix errors in the recipes file, or delete to reset!");
            // Prints the Gson parse error, whose message carries the position in the JSON where
            // parsing stopped, to help the user locate the fault.
            jse.printStackTrace();
            // The defaults are used for this run only; the user's file is left for them to fix.
            return new RecipeConfig();
        } catch (IOException e) {
            // Also reached on a plain missing file, so a stack trace for FileNotFoundException is
            // printed then, before the defaults are written below.
            e.printStackTrace();
        }
        // Reached after a read failure or an empty file; a fresh object with the built-in
        // defaults is used and written out.
        var config = new RecipeConfig();
        // Creates or overwrites the file with the defaults, giving the user a complete file to
        // edit. This happens after a read failure or an empty file, never after a syntax error,
        // which returns above without writing.
        config.save();
        return config;
    }

    /**
     * Serializes every non-static field of this object, the three public maps, in declaration
     * order, replacing the file's previous contents. An IOException is only printed: callers get
     * no signal, and loadOrWrite returns its object whether or not the write succeeded.
     */
    public void save() {
        // FileWriter opened without the append flag truncates the existing file as soon as it is
        // constructed, before any JSON is written.
        try (FileWriter writer = new FileWriter(getRecipeConfigFile())) {
            // Pretty printing puts each map entry and recipe on its own lines, so the saved file
            // stays readable and editable by hand, unlike the compact default output.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Passing this makes Gson use the runtime class's fields. Each nested Pair is written
            // by Gson's reflection over that class, so its JSON form follows Pair's own field
            // names rather than any format defined here.
            gson.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
