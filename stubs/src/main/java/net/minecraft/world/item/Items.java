// Stand-in for net.minecraft.world.item.Items (Minecraft 1.21.1): the vanilla items the stand-in provides, their block items and item tags.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.Tags;

/**
 * Block items are made for the blocks of {@link Blocks}: the ones named here by id (falling back to a
 * plain item when the stand-in has no such block), then one per remaining block. Vanilla item tags
 * and Forge's {@link Tags.Items} are filled in code when this class initialises.
 */
public class Items {
    public static final Item AIR = registerAir();

    // --- block items the mod or the jobs name ---
    public static final Item STONE = registerBlock("stone");
    public static final Item GRASS_BLOCK = registerBlock("grass_block");
    public static final Item DIRT = registerBlock("dirt");
    public static final Item COARSE_DIRT = registerBlock("coarse_dirt");
    public static final Item COBBLESTONE = registerBlock("cobblestone");
    public static final Item OAK_PLANKS = registerBlock("oak_planks");
    public static final Item OAK_SAPLING = registerBlock("oak_sapling");
    public static final Item SAND = registerBlock("sand");
    public static final Item OAK_LOG = registerBlock("oak_log");
    public static final Item GLASS = registerBlock("glass");
    public static final Item WHITE_WOOL = registerBlock("white_wool");
    public static final Item GOLD_BLOCK = registerBlock("gold_block");
    public static final Item TORCH = registerBlock("torch");
    public static final Item CHEST = registerBlock("chest");
    public static final Item CRAFTING_TABLE = registerBlock("crafting_table");
    public static final Item FARMLAND = registerBlock("farmland");
    public static final Item FURNACE = registerBlock("furnace");
    public static final Item SNOW = registerBlock("snow");
    public static final Item HAY_BLOCK = registerBlock("hay_block");
    public static final Item LILY_PAD = registerBlock("lily_pad");
    public static final Item WHITE_BED = registerBlock("white_bed", new Item.Properties().stacksTo(1));
    public static final Item LANTERN = registerBlock("lantern");
    public static final Item CAMPFIRE = registerBlock("campfire");

    // --- tools ---
    public static final Item WOODEN_SWORD = register("wooden_sword", new SwordItem(Tiers.WOOD, new Item.Properties()));
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", new ShovelItem(Tiers.WOOD, new Item.Properties()));
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, new Item.Properties()));
    public static final Item WOODEN_AXE = register("wooden_axe", new AxeItem(Tiers.WOOD, new Item.Properties()));
    public static final Item WOODEN_HOE = register("wooden_hoe", new HoeItem(Tiers.WOOD, new Item.Properties()));
    public static final Item STONE_SWORD = register("stone_sword", new SwordItem(Tiers.STONE, new Item.Properties()));
    public static final Item STONE_SHOVEL = register("stone_shovel", new ShovelItem(Tiers.STONE, new Item.Properties()));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, new Item.Properties()));
    public static final Item STONE_AXE = register("stone_axe", new AxeItem(Tiers.STONE, new Item.Properties()));
    public static final Item STONE_HOE = register("stone_hoe", new HoeItem(Tiers.STONE, new Item.Properties()));
    public static final Item GOLDEN_SWORD = register("golden_sword", new SwordItem(Tiers.GOLD, new Item.Properties()));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new ShovelItem(Tiers.GOLD, new Item.Properties()));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new PickaxeItem(Tiers.GOLD, new Item.Properties()));
    public static final Item GOLDEN_AXE = register("golden_axe", new AxeItem(Tiers.GOLD, new Item.Properties()));
    public static final Item GOLDEN_HOE = register("golden_hoe", new HoeItem(Tiers.GOLD, new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_HOE = register("iron_hoe", new HoeItem(Tiers.IRON, new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new ShovelItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item DIAMOND_HOE = register("diamond_hoe", new HoeItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384)));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().durability(64)));

    public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, 5);
    public static final Item LEATHER_BOOTS = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, 5);
    public static final Item IRON_HELMET = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET, 15);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, 15);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET, 33);
    public static final Item GOLDEN_HELMET = armor("golden_helmet", ArmorMaterials.GOLD, ArmorItem.Type.HELMET, 7);

    // --- food ---
    public static final Item APPLE = register("apple", new Item(new Item.Properties().food(Foods.APPLE)));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties().rarity(Rarity.RARE).food(Foods.GOLDEN_APPLE)));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(Foods.BREAD)));
    public static final Item PORKCHOP = register("porkchop", new Item(new Item.Properties().food(Foods.PORKCHOP)));
    public static final Item COOKED_PORKCHOP = register("cooked_porkchop", new Item(new Item.Properties().food(Foods.COOKED_PORKCHOP)));
    public static final Item COD = register("cod", new Item(new Item.Properties().food(Foods.COD)));
    public static final Item SALMON = register("salmon", new Item(new Item.Properties().food(Foods.SALMON)));
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item(new Item.Properties().food(Foods.TROPICAL_FISH)));
    public static final Item PUFFERFISH = register("pufferfish", new Item(new Item.Properties().food(Foods.PUFFERFISH)));
    public static final Item COOKED_COD = register("cooked_cod", new Item(new Item.Properties().food(Foods.COOKED_COD)));
    public static final Item COOKED_SALMON = register("cooked_salmon", new Item(new Item.Properties().food(Foods.COOKED_SALMON)));
    public static final Item COOKIE = register("cookie", new Item(new Item.Properties().food(Foods.COOKIE)));
    public static final Item BEEF = register("beef", new Item(new Item.Properties().food(Foods.BEEF)));
    public static final Item COOKED_BEEF = register("cooked_beef", new Item(new Item.Properties().food(Foods.COOKED_BEEF)));
    public static final Item CHICKEN = register("chicken", new Item(new Item.Properties().food(Foods.CHICKEN)));
    public static final Item COOKED_CHICKEN = register("cooked_chicken", new Item(new Item.Properties().food(Foods.COOKED_CHICKEN)));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties().food(Foods.ROTTEN_FLESH)));
    public static final Item SPIDER_EYE = register("spider_eye", new Item(new Item.Properties().food(Foods.SPIDER_EYE)));
    public static final Item CARROT = registerCropItem("carrot", "carrots", new Item.Properties().food(Foods.CARROT));
    public static final Item POTATO = registerCropItem("potato", "potatoes", new Item.Properties().food(Foods.POTATO));
    public static final Item BAKED_POTATO = register("baked_potato", new Item(new Item.Properties().food(Foods.BAKED_POTATO)));
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Item.Properties().food(Foods.GOLDEN_CARROT)));
    public static final Item RABBIT = register("rabbit", new Item(new Item.Properties().food(Foods.RABBIT)));
    public static final Item COOKED_RABBIT = register("cooked_rabbit", new Item(new Item.Properties().food(Foods.COOKED_RABBIT)));
    public static final Item MUTTON = register("mutton", new Item(new Item.Properties().food(Foods.MUTTON)));
    public static final Item COOKED_MUTTON = register("cooked_mutton", new Item(new Item.Properties().food(Foods.COOKED_MUTTON)));
    public static final Item BEETROOT = register("beetroot", new Item(new Item.Properties().food(Foods.BEETROOT)));

    // --- materials and misc ---
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    public static final Item RAW_GOLD = register("raw_gold", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    public static final Item FEATHER = register("feather", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = registerCropItem("wheat_seeds", "wheat", new Item.Properties());
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item BEETROOT_SEEDS = registerCropItem("beetroot_seeds", "beetroots", new Item.Properties());
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().stacksTo(16)));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new BookItem(new Item.Properties()));
    public static final Item INK_SAC = register("ink_sac", new Item(new Item.Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item NAME_TAG = register("name_tag", new Item(new Item.Properties()));
    /**
     * The game's enchanted book is its own item class and also sets the enchantment glint override
     * component to true. Here it is a plain Item without that component.
     */
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)
            .rarity(Rarity.UNCOMMON).component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY)));
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    /** Blocks without an item of their own. */
    private static final Set<String> NO_ITEM = Set.of("air", "water");

    static {
        registerRemainingBlocks();
        fillItemTags();
    }

    private static Item registerAir() {
        Item air = register("air", new Item(new Item.Properties()));
        Item.BY_BLOCK.put(Blocks.AIR, air);
        return air;
    }

    private static <T extends Item> T register(String name, T item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }

    /** The stand-in's block with this vanilla id, or null if it has none. */
    @Nullable
    private static Block block(String name) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(name));
        return block == null || block == Blocks.AIR ? null : block;
    }

    private static Item registerBlock(String name) {
        return registerBlock(name, new Item.Properties());
    }

    private static Item registerBlock(String name, Item.Properties properties) {
        Block block = block(name);
        return register(name, block != null ? new BlockItem(block, properties) : new Item(properties));
    }

    /** An item that plants a crop block (seeds, carrot, potato …), named after the item. */
    private static Item registerCropItem(String name, String blockName, Item.Properties properties) {
        Block block = block(blockName);
        return register(name, block != null ? new ItemNameBlockItem(block, properties) : new Item(properties));
    }

    private static Item armor(String name, Holder<ArmorMaterial> material, ArmorItem.Type type, int durabilityMultiplier) {
        return register(name, new ArmorItem(material, type, new Item.Properties().durability(type.getDurability(durabilityMultiplier))));
    }

    /** One block item per block that has none yet; wall variants (wall torch, wall signs) share their standing block's item. */
    private static void registerRemainingBlocks() {
        List<Block> wallVariants = new ArrayList<>();
        for (Block block : List.copyOf(BuiltInRegistries.BLOCK.stream().toList())) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            String path = id.getPath();
            // In the game, blocks without an item of their own make Item.byBlock give air. Here
            // every registered block other than air, water and wall variants gets a BlockItem
            // under its own id unless it already has an item. Fire, lava or a potted plant, if the
            // registry holds them, would get one too.
            if (Item.BY_BLOCK.containsKey(block) || NO_ITEM.contains(path) || BuiltInRegistries.ITEM.containsKey(id)) {
                continue;
            }
            if (path.contains("wall_torch") || path.contains("_wall_")) {
                wallVariants.add(block);
                continue;
            }
            Item.Properties properties = new Item.Properties();
            if (path.endsWith("_bed")) {
                properties.stacksTo(1);
            } else if (path.endsWith("_sign")) {
                properties.stacksTo(16);
            }
            BuiltInRegistries.ITEM.register(id, new BlockItem(block, properties));
        }
        for (Block block : wallVariants) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            String standing = id.getPath().replace("wall_torch", "torch").replace("_wall_", "_");
            Block standingBlock = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), standing));
            Item item = Item.BY_BLOCK.get(standingBlock);
            if (item != null && item != AIR) {
                Item.BY_BLOCK.put(block, item);
            }
        }
    }

    /**
     * In the game, item tags come from data packs and are bound when those load. This method
     * instead writes them into the item registry once, when this class initialises, with only the
     * entries listed or mirrored from block tags below.
     */
    private static void fillItemTags() {
        MappedRegistry<Item> items = BuiltInRegistries.ITEM;
        MappedRegistry<Block> blocks = BuiltInRegistries.BLOCK;
        // Item tags that mirror block tags.
        List<TagKey<Block>> blockTags = List.of(BlockTags.WOOL, BlockTags.PLANKS, BlockTags.DOORS, BlockTags.WOODEN_DOORS,
                BlockTags.WOODEN_STAIRS, BlockTags.WOODEN_SLABS, BlockTags.WOODEN_FENCES, BlockTags.FENCE_GATES,
                BlockTags.SAPLINGS, BlockTags.LOGS_THAT_BURN, BlockTags.LOGS, BlockTags.OAK_LOGS, BlockTags.BIRCH_LOGS,
                BlockTags.SPRUCE_LOGS, BlockTags.JUNGLE_LOGS, BlockTags.ACACIA_LOGS, BlockTags.CHERRY_LOGS, BlockTags.SAND,
                BlockTags.STAIRS, BlockTags.SLABS, BlockTags.WALLS, BlockTags.LEAVES, BlockTags.BEDS, BlockTags.FLOWERS,
                BlockTags.SMALL_FLOWERS, BlockTags.FENCES, BlockTags.DIRT, BlockTags.STANDING_SIGNS);
        List<TagKey<Item>> itemTags = List.of(ItemTags.WOOL, ItemTags.PLANKS, ItemTags.DOORS, ItemTags.WOODEN_DOORS,
                ItemTags.WOODEN_STAIRS, ItemTags.WOODEN_SLABS, ItemTags.WOODEN_FENCES, ItemTags.FENCE_GATES, ItemTags.SAPLINGS,
                ItemTags.LOGS_THAT_BURN, ItemTags.LOGS, ItemTags.OAK_LOGS, ItemTags.BIRCH_LOGS, ItemTags.SPRUCE_LOGS,
                ItemTags.JUNGLE_LOGS, ItemTags.ACACIA_LOGS, ItemTags.CHERRY_LOGS, ItemTags.SAND, ItemTags.STAIRS, ItemTags.SLABS,
                ItemTags.WALLS, ItemTags.LEAVES, ItemTags.BEDS, ItemTags.FLOWERS, ItemTags.SMALL_FLOWERS, ItemTags.FENCES,
                ItemTags.DIRT, ItemTags.SIGNS);
        for (Block block : blocks) {
            Item item = Item.BY_BLOCK.get(block);
            if (item == null || item == AIR) {
                continue;
            }
            for (int i = 0; i < blockTags.size(); i++) {
                if (blocks.isInTag(blockTags.get(i), block)) {
                    items.addToTag(itemTags.get(i), item);
                }
            }
        }

        add(ItemTags.SWORDS, WOODEN_SWORD, STONE_SWORD, GOLDEN_SWORD, IRON_SWORD, DIAMOND_SWORD);
        add(ItemTags.SHOVELS, WOODEN_SHOVEL, STONE_SHOVEL, GOLDEN_SHOVEL, IRON_SHOVEL, DIAMOND_SHOVEL);
        add(ItemTags.PICKAXES, WOODEN_PICKAXE, STONE_PICKAXE, GOLDEN_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE);
        add(ItemTags.AXES, WOODEN_AXE, STONE_AXE, GOLDEN_AXE, IRON_AXE, DIAMOND_AXE);
        add(ItemTags.HOES, WOODEN_HOE, STONE_HOE, GOLDEN_HOE, IRON_HOE, DIAMOND_HOE);
        add(ItemTags.COALS, COAL, CHARCOAL);
        add(ItemTags.STONE_TOOL_MATERIALS, COBBLESTONE);
        add(ItemTags.STONE_CRAFTING_MATERIALS, COBBLESTONE);
        add(ItemTags.FISHES, COD, COOKED_COD, SALMON, COOKED_SALMON, PUFFERFISH, TROPICAL_FISH);
        add(ItemTags.MEAT, BEEF, CHICKEN, COOKED_BEEF, COOKED_CHICKEN, COOKED_MUTTON, COOKED_PORKCHOP, COOKED_RABBIT,
                MUTTON, PORKCHOP, RABBIT, ROTTEN_FLESH);
        add(ItemTags.WOLF_FOOD, BEEF, CHICKEN, COOKED_BEEF, COOKED_CHICKEN, COOKED_MUTTON, COOKED_PORKCHOP, COOKED_RABBIT,
                MUTTON, PORKCHOP, RABBIT, ROTTEN_FLESH, COD, COOKED_COD, SALMON, COOKED_SALMON, TROPICAL_FISH, PUFFERFISH);
        add(ItemTags.CAT_FOOD, COD, SALMON);
        add(ItemTags.COW_FOOD, WHEAT);
        add(ItemTags.SHEEP_FOOD, WHEAT);
        add(ItemTags.PIG_FOOD, CARROT, POTATO, BEETROOT);
        add(ItemTags.CHICKEN_FOOD, WHEAT_SEEDS, BEETROOT_SEEDS);
        add(ItemTags.VILLAGER_PLANTABLE_SEEDS, WHEAT_SEEDS, POTATO, CARROT, BEETROOT_SEEDS);
        add(ItemTags.PIGLIN_LOVED, GOLD_BLOCK, GOLD_INGOT, RAW_GOLD, GOLDEN_APPLE, GOLDEN_CARROT, GOLDEN_SWORD,
                GOLDEN_SHOVEL, GOLDEN_PICKAXE, GOLDEN_AXE, GOLDEN_HOE, GOLDEN_HELMET);

        List<Item> allArmor = new ArrayList<>();
        for (Item item : items) {
            if (item instanceof ArmorItem armor) {
                allArmor.add(item);
                TagKey<Item> slotTag = switch (armor.getType()) {
                    case HELMET -> ItemTags.HEAD_ARMOR;
                    case CHESTPLATE -> ItemTags.CHEST_ARMOR;
                    case LEGGINGS -> ItemTags.LEG_ARMOR;
                    case BOOTS -> ItemTags.FOOT_ARMOR;
                };
                TagKey<Item> forgeTag = switch (armor.getType()) {
                    case HELMET -> Tags.Items.ARMORS_HELMETS;
                    case CHESTPLATE -> Tags.Items.ARMORS_CHESTPLATES;
                    case LEGGINGS -> Tags.Items.ARMORS_LEGGINGS;
                    case BOOTS -> Tags.Items.ARMORS_BOOTS;
                };
                items.addToTag(slotTag, item);
                items.addToTag(forgeTag, item);
                items.addToTag(Tags.Items.ARMORS, item);
                items.addToTag(enchantable(switch (armor.getType()) {
                    case HELMET -> "head_armor";
                    case CHESTPLATE -> "chest_armor";
                    case LEGGINGS -> "leg_armor";
                    case BOOTS -> "foot_armor";
                }), item);
            }
        }
        Item[] armor = allArmor.toArray(new Item[0]);
        add(enchantable("equippable"), armor);

        Item[] swords = {WOODEN_SWORD, STONE_SWORD, GOLDEN_SWORD, IRON_SWORD, DIAMOND_SWORD};
        Item[] diggers = {WOODEN_SHOVEL, STONE_SHOVEL, GOLDEN_SHOVEL, IRON_SHOVEL, DIAMOND_SHOVEL,
                WOODEN_PICKAXE, STONE_PICKAXE, GOLDEN_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE,
                WOODEN_AXE, STONE_AXE, GOLDEN_AXE, IRON_AXE, DIAMOND_AXE,
                WOODEN_HOE, STONE_HOE, GOLDEN_HOE, IRON_HOE, DIAMOND_HOE};
        add(Tags.Items.TOOLS, swords);
        add(Tags.Items.TOOLS, diggers);
        add(Tags.Items.TOOLS, BOW, FISHING_ROD);
        add(Tags.Items.RAW_MATERIALS, RAW_IRON, RAW_GOLD);
        // This loop puts every item with a max damage into the durability and vanishing
        // enchantable tags, and adds no other items to them. The game's vanishing tag also lists
        // items without durability, such as the compass.
        for (Item item : items) {
            if (item.components().has(DataComponents.MAX_DAMAGE)) {
                items.addToTag(enchantable("durability"), item);
                items.addToTag(enchantable("vanishing"), item);
            }
        }
    }

    private static TagKey<Item> enchantable(String kind) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("enchantable/" + kind));
    }

    private static void add(TagKey<Item> tag, Item... items) {
        for (Item item : items) {
            BuiltInRegistries.ITEM.addToTag(tag, item);
        }
    }
}
