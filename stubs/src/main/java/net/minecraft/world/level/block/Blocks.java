// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.21.1): the vanilla blocks the stand-in provides, registered with their vanilla block tags.
package net.minecraft.world.level.block;

import java.util.function.ToIntFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(p().air().noCollission().replaceable().noLootTable()));
    public static final Block STONE = register("stone", new Block(p().strength(1.5F, 6.0F).requiresCorrectToolForDrops()), BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.BASE_STONE_OVERWORLD, BlockTags.STONE_ORE_REPLACEABLES);
    public static final Block COBBLESTONE = register("cobblestone", new Block(p().strength(2.0F, 6.0F).requiresCorrectToolForDrops()), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = register("dirt", new Block(p().strength(0.5F).sound(SoundType.GRAVEL)), BlockTags.DIRT, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(p().strength(0.5F).sound(SoundType.GRAVEL)), BlockTags.DIRT, BlockTags.MINEABLE_WITH_SHOVEL);
    /**
     * A plain Block here, so grass neither spreads nor decays; Minecraft's grass block is a
     * GrassBlock that does both on random ticks.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(p().strength(0.6F).sound(SoundType.GRASS)), BlockTags.DIRT, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block FARMLAND = register("farmland", new FarmBlock(p().strength(0.6F).sound(SoundType.GRAVEL).randomTicks()), BlockTags.MINEABLE_WITH_SHOVEL);
    /**
     * A plain Block, so sand never falls; in Minecraft sand is a falling block that drops when
     * unsupported, and red sand below is the same.
     */
    public static final Block SAND = register("sand", new Block(p().strength(0.5F).sound(SoundType.SAND)), BlockTags.SAND, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block RED_SAND = register("red_sand", new Block(p().strength(0.5F).sound(SoundType.SAND)), BlockTags.SAND, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block SANDSTONE = register("sandstone", new Block(p().strength(0.8F).requiresCorrectToolForDrops()), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block RED_SANDSTONE = register("red_sandstone", new Block(p().strength(0.8F).requiresCorrectToolForDrops()), BlockTags.MINEABLE_WITH_PICKAXE);
    /**
     * No randomTicks here, so snow layers never melt; Minecraft's snow layer ticks randomly and
     * melts in bright block light.
     */
    public static final Block SNOW = register("snow", new SnowLayerBlock(p().strength(0.1F).requiresCorrectToolForDrops().sound(SoundType.SNOW).replaceable()), BlockTags.SNOW, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block SNOW_BLOCK = register("snow_block", new Block(p().strength(0.2F).requiresCorrectToolForDrops().sound(SoundType.SNOW)), BlockTags.SNOW, BlockTags.MINEABLE_WITH_SHOVEL);
    /**
     * A plain Block without friction or random ticks; Minecraft's ice is an IceBlock with 0.98
     * friction that melts near bright light.
     */
    public static final Block ICE = register("ice", new Block(p().strength(0.5F).sound(SoundType.GLASS).noOcclusion()), BlockTags.ICE, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, p().noCollission().strength(100.0F).replaceable().liquid().noLootTable()));
    public static final Block BEDROCK = register("bedrock", new Block(p().strength(-1.0F, 3600000.0F).noLootTable()));
    public static final Block TERRACOTTA = register("terracotta", new Block(p().strength(1.25F, 4.2F).requiresCorrectToolForDrops()), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block GOLD_BLOCK = register("gold_block", new Block(p().strength(3.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL)), BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.NEEDS_IRON_TOOL);
    public static final Block HAY_BLOCK = register("hay_block", new RotatedPillarBlock(p().strength(0.5F).sound(SoundType.GRASS)), BlockTags.MINEABLE_WITH_HOE);
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(p().strength(2.0F).sound(SoundType.WOOD)), BlockTags.LOGS, BlockTags.LOGS_THAT_BURN, BlockTags.OAK_LOGS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_PLANKS = register("oak_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(p().strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()), BlockTags.LEAVES, BlockTags.MINEABLE_WITH_HOE, BlockTags.REPLACEABLE_BY_TREES);
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(TreeGrower.OAK, p().noCollission().randomTicks().instabreak().sound(SoundType.GRASS)), BlockTags.SAPLINGS);
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockSetType.OAK, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(WoodType.OAK, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(OAK_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(OAK_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_LOG = register("spruce_log", new RotatedPillarBlock(p().strength(2.0F).sound(SoundType.WOOD)), BlockTags.LOGS, BlockTags.LOGS_THAT_BURN, BlockTags.SPRUCE_LOGS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_DOOR = register("spruce_door", new DoorBlock(BlockSetType.SPRUCE, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_FENCE = register("spruce_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_FENCE_GATE = register("spruce_fence_gate", new FenceGateBlock(WoodType.SPRUCE, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_STAIRS = register("spruce_stairs", new StairBlock(SPRUCE_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(SPRUCE_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block SPRUCE_SLAB = register("spruce_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(SPRUCE_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_LOG = register("birch_log", new RotatedPillarBlock(p().strength(2.0F).sound(SoundType.WOOD)), BlockTags.LOGS, BlockTags.LOGS_THAT_BURN, BlockTags.BIRCH_LOGS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_PLANKS = register("birch_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_LEAVES = register("birch_leaves", new LeavesBlock(p().strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()), BlockTags.LEAVES, BlockTags.MINEABLE_WITH_HOE, BlockTags.REPLACEABLE_BY_TREES);
    public static final Block BIRCH_SAPLING = register("birch_sapling", new SaplingBlock(TreeGrower.BIRCH, p().noCollission().randomTicks().instabreak().sound(SoundType.GRASS)), BlockTags.SAPLINGS);
    public static final Block BIRCH_DOOR = register("birch_door", new DoorBlock(BlockSetType.BIRCH, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_FENCE = register("birch_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_FENCE_GATE = register("birch_fence_gate", new FenceGateBlock(WoodType.BIRCH, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_STAIRS = register("birch_stairs", new StairBlock(BIRCH_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BIRCH_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block BIRCH_SLAB = register("birch_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BIRCH_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_LOG = register("jungle_log", new RotatedPillarBlock(p().strength(2.0F).sound(SoundType.WOOD)), BlockTags.LOGS, BlockTags.LOGS_THAT_BURN, BlockTags.JUNGLE_LOGS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_PLANKS = register("jungle_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_DOOR = register("jungle_door", new DoorBlock(BlockSetType.JUNGLE, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_FENCE = register("jungle_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_FENCE_GATE = register("jungle_fence_gate", new FenceGateBlock(WoodType.JUNGLE, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_STAIRS = register("jungle_stairs", new StairBlock(JUNGLE_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(JUNGLE_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block JUNGLE_SLAB = register("jungle_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(JUNGLE_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_LOG = register("acacia_log", new RotatedPillarBlock(p().strength(2.0F).sound(SoundType.WOOD)), BlockTags.LOGS, BlockTags.LOGS_THAT_BURN, BlockTags.ACACIA_LOGS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_PLANKS = register("acacia_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_DOOR = register("acacia_door", new DoorBlock(BlockSetType.ACACIA, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_FENCE = register("acacia_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_FENCE_GATE = register("acacia_fence_gate", new FenceGateBlock(WoodType.ACACIA, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_STAIRS = register("acacia_stairs", new StairBlock(ACACIA_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ACACIA_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block ACACIA_SLAB = register("acacia_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ACACIA_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block DARK_OAK_DOOR = register("dark_oak_door", new DoorBlock(BlockSetType.DARK_OAK, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block DARK_OAK_FENCE_GATE = register("dark_oak_fence_gate", new FenceGateBlock(WoodType.DARK_OAK, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block DARK_OAK_STAIRS = register("dark_oak_stairs", new StairBlock(DARK_OAK_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(DARK_OAK_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block DARK_OAK_SLAB = register("dark_oak_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(DARK_OAK_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block MANGROVE_PLANKS = register("mangrove_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block MANGROVE_DOOR = register("mangrove_door", new DoorBlock(BlockSetType.MANGROVE, p().strength(3.0F).sound(SoundType.WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block MANGROVE_FENCE = register("mangrove_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block MANGROVE_FENCE_GATE = register("mangrove_fence_gate", new FenceGateBlock(WoodType.MANGROVE, p().strength(2.0F, 3.0F).sound(SoundType.WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block MANGROVE_STAIRS = register("mangrove_stairs", new StairBlock(MANGROVE_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(MANGROVE_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block MANGROVE_SLAB = register("mangrove_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(MANGROVE_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_LOG = register("cherry_log", new RotatedPillarBlock(p().strength(2.0F).sound(SoundType.CHERRY_WOOD)), BlockTags.LOGS, BlockTags.LOGS_THAT_BURN, BlockTags.CHERRY_LOGS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_PLANKS = register("cherry_planks", new Block(p().strength(2.0F, 3.0F).sound(SoundType.CHERRY_WOOD)), BlockTags.PLANKS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_DOOR = register("cherry_door", new DoorBlock(BlockSetType.CHERRY, p().strength(3.0F).sound(SoundType.CHERRY_WOOD).noOcclusion()), BlockTags.DOORS, BlockTags.WOODEN_DOORS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_FENCE = register("cherry_fence", new FenceBlock(p().strength(2.0F, 3.0F).sound(SoundType.CHERRY_WOOD)), BlockTags.FENCES, BlockTags.WOODEN_FENCES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_FENCE_GATE = register("cherry_fence_gate", new FenceGateBlock(WoodType.CHERRY, p().strength(2.0F, 3.0F).sound(SoundType.CHERRY_WOOD)), BlockTags.FENCE_GATES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_STAIRS = register("cherry_stairs", new StairBlock(CHERRY_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(CHERRY_PLANKS)), BlockTags.STAIRS, BlockTags.WOODEN_STAIRS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHERRY_SLAB = register("cherry_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(CHERRY_PLANKS)), BlockTags.SLABS, BlockTags.WOODEN_SLABS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(WoodType.OAK, p().noCollission().strength(1.0F).sound(SoundType.WOOD)), BlockTags.SIGNS, BlockTags.STANDING_SIGNS, BlockTags.ALL_SIGNS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", new WallSignBlock(WoodType.OAK, p().noCollission().strength(1.0F).sound(SoundType.WOOD).dropsLike(OAK_SIGN)), BlockTags.SIGNS, BlockTags.WALL_SIGNS, BlockTags.ALL_SIGNS, BlockTags.MINEABLE_WITH_AXE);
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new WallBlock(BlockBehaviour.Properties.ofFullCopy(COBBLESTONE)), BlockTags.WALLS, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block COBBLESTONE_STAIRS = register("cobblestone_stairs", new StairBlock(COBBLESTONE.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(COBBLESTONE)), BlockTags.STAIRS, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block COBBLESTONE_SLAB = register("cobblestone_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(COBBLESTONE)), BlockTags.SLABS, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block CRAFTING_TABLE = register("crafting_table", new CraftingTableBlock(p().strength(2.5F).sound(SoundType.WOOD)), BlockTags.MINEABLE_WITH_AXE);
    public static final Block CHEST = register("chest", new ChestBlock(p().strength(2.5F).sound(SoundType.WOOD)), BlockTags.MINEABLE_WITH_AXE);
    public static final Block FURNACE = register("furnace", new FurnaceBlock(p().strength(3.5F).requiresCorrectToolForDrops().lightLevel(litBlockEmission(13))), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, p().strength(2.0F).sound(SoundType.WOOD).lightLevel(litBlockEmission(15)).noOcclusion()), BlockTags.CAMPFIRES, BlockTags.MINEABLE_WITH_AXE);
    public static final Block TORCH = register("torch", new TorchBlock(p().noCollission().instabreak().lightLevel(state -> 14).sound(SoundType.WOOD)));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(p().noCollission().instabreak().lightLevel(state -> 14).sound(SoundType.WOOD).dropsLike(TORCH)));
    public static final Block LANTERN = register("lantern", new LanternBlock(p().strength(3.5F).requiresCorrectToolForDrops().sound(SoundType.LANTERN).lightLevel(state -> 15).noOcclusion()), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block BELL = register("bell", new BellBlock(p().strength(5.0F).requiresCorrectToolForDrops().sound(SoundType.METAL)), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block BARRIER = register("barrier", new Block(p().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion()));
    public static final Block GLASS = register("glass", new Block(p().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(p().strength(0.8F).sound(SoundType.WOOL)), BlockTags.WOOL);
    public static final Block GREEN_WOOL = register("green_wool", new Block(p().strength(0.8F).sound(SoundType.WOOL)), BlockTags.WOOL);
    public static final Block WHITE_BED = register("white_bed", new BedBlock(DyeColor.WHITE, p().sound(SoundType.WOOD).strength(0.2F).noOcclusion()), BlockTags.BEDS);
    public static final Block RED_BED = register("red_bed", new BedBlock(DyeColor.RED, p().sound(SoundType.WOOD).strength(0.2F).noOcclusion()), BlockTags.BEDS);
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(p().replaceable().noCollission().instabreak().sound(SoundType.GRASS)), BlockTags.REPLACEABLE_BY_TREES);
    public static final Block POPPY = register("poppy", new FlowerBlock(p().noCollission().instabreak().sound(SoundType.GRASS)), BlockTags.FLOWERS, BlockTags.SMALL_FLOWERS);
    public static final Block WHEAT = register("wheat", new CropBlock(p().noCollission().randomTicks().instabreak().sound(SoundType.CROP)), BlockTags.CROPS);
    public static final Block CARROTS = register("carrots", new CarrotBlock(p().noCollission().randomTicks().instabreak().sound(SoundType.CROP)), BlockTags.CROPS);
    public static final Block POTATOES = register("potatoes", new PotatoBlock(p().noCollission().randomTicks().instabreak().sound(SoundType.CROP)), BlockTags.CROPS);
    public static final Block BEETROOTS = register("beetroots", new BeetrootBlock(p().noCollission().randomTicks().instabreak().sound(SoundType.CROP)), BlockTags.CROPS);

    static {
        // Replaceable blocks (air, water, short grass, ferns, one snow layer) form the replaceable tag.
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block.defaultBlockState().canBeReplaced()) {
                BuiltInRegistries.BLOCK.addToTag(BlockTags.REPLACEABLE, block);
            }
        }
        // Tool tiers: a tier may not harvest the blocks needing a better one.
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockState state = block.defaultBlockState();
            boolean stone = state.is(BlockTags.NEEDS_STONE_TOOL);
            boolean iron = state.is(BlockTags.NEEDS_IRON_TOOL);
            boolean diamond = state.is(BlockTags.NEEDS_DIAMOND_TOOL);
            if (stone || iron || diamond) {
                BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_WOODEN_TOOL, block);
                BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_GOLD_TOOL, block);
            }
            if (iron || diamond) {
                BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_STONE_TOOL, block);
            }
            if (diamond) {
                BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_IRON_TOOL, block);
            }
        }
        // Minecraft's Blocks does not bootstrap tree features here; its static block instead
        // registers every possible state and initialises each state's cache.
        TreeFeatures.bootstrap();
    }

    private static BlockBehaviour.Properties p() {
        return BlockBehaviour.Properties.of();
    }

    private static ToIntFunction<BlockState> litBlockEmission(int light) {
        return state -> state.getValue(BlockStateProperties.LIT) ? light : 0;
    }

    @SafeVarargs
    private static Block register(String id, Block block, TagKey<Block>... tags) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
        for (TagKey<Block> tag : tags) {
            // Tags are set in code here; in Minecraft, block tags are loaded from data pack files,
            // not added by Blocks.
            BuiltInRegistries.BLOCK.addToTag(tag, block);
        }
        return block;
    }
}
