package net.lorreza.roamers.farming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.PlayerLikeAI;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.phys.AABB;

/**
 * Characters farming as their own AI decides it: crops around the farm's water, animals led,
 * bred and culled in their pen. Building and mining are off so the character neither builds
 * over the farms nor wanders off to find trees in this treeless world.
 */
class FarmingTest {
    private static final BlockPos WATER = new BlockPos(0, 63, 0);
    private boolean allowBuilding;
    private boolean allowMining;
    private int farmingRange;
    private TestWorld world;

    @BeforeEach
    void flatWorldWithoutBuilding() {
        world = new TestWorld(12);
        allowBuilding = RoamersMod.CONFIG.allowBuilding;
        farmingRange = RoamersMod.CONFIG.farmingRange;
        allowMining = RoamersMod.CONFIG.allowMining;
        RoamersMod.CONFIG.allowBuilding = false;
        RoamersMod.CONFIG.allowMining = false;
    }

    @AfterEach
    void restoreConfig() {
        RoamersMod.CONFIG.allowBuilding = allowBuilding;
        RoamersMod.CONFIG.allowMining = allowMining;
        RoamersMod.CONFIG.farmingRange = farmingRange;
    }

    private RoamerEntity roamer(BlockPos pos, ItemStack... items) {
        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), pos);
        roamer.getInventory().clearContent();
        for (ItemStack item : items) roamer.getInventory().addItem(item);
        return roamer;
    }

    /**
     * Range 1 farms the 2 x 2 square whose corner is the water: 3 cells of grass around it. The
     * roamer starts out of reach of the water, and tills right after the water goes in.
     */
    @Test
    void withHoeSeedsBucketAndBoneMealItWatersTillsPlantsGrowsAndHarvestsItsFarm() {
        RoamersMod.CONFIG.farmingRange = 1;
        RoamerEntity roamer = roamer(new BlockPos(9, 64, 0), new ItemStack(Items.IRON_HOE), new ItemStack(Items.WATER_BUCKET),
                new ItemStack(Items.WHEAT_SEEDS, 3), new ItemStack(Items.BONE_MEAL, 32));
        roamer.cropFarmPos = WATER;

        assertTrue(world.tickUntil(200, () -> world.level.isWaterAt(WATER)));
        assertFalse(roamer.hasItemsInInventory(Items.WATER_BUCKET));
        assertTrue(world.tickUntil(100, () -> field(Blocks.FARMLAND, 0)));
        assertTrue(world.tickUntil(200, () -> field(Blocks.WHEAT, 1)));
        assertEquals(0, roamer.getInventory().countItem(Items.WHEAT_SEEDS));
        assertTrue(world.tickUntil(1500, () -> roamer.getInventory().countItem(Items.WHEAT) >= 3 && field(Blocks.WHEAT, 1)));
        assertTrue(roamer.getInventory().countItem(Items.BONE_MEAL) < 32);
    }

    /** A grass cell is tilled only with a hoe in the inventory and the mobGriefing rule on. */
    @Test
    void withoutAHoeOrWithoutMobGriefingTheGrassAroundTheWaterStays() {
        RoamersMod.CONFIG.farmingRange = 1;
        world.level.setBlockAndUpdate(WATER, Blocks.WATER.defaultBlockState());
        RoamerEntity roamer = roamer(new BlockPos(3, 64, 0), new ItemStack(Items.WHEAT_SEEDS, 3));
        roamer.cropFarmPos = WATER;
        world.tick(200);
        assertTrue(field(Blocks.GRASS_BLOCK, 0));
        assertNotEquals(PlayerLikeAI.State.CROP_FARMING, roamer.getAI().currentState);

        world.level.getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(false, world.server);
        roamer.getInventory().addItem(new ItemStack(Items.IRON_HOE));
        world.tick(200);
        assertTrue(field(Blocks.GRASS_BLOCK, 0));

        world.level.getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(true, world.server);
        assertTrue(world.tickUntil(400, () -> field(Blocks.WHEAT, 1)));
    }

    /**
     * The roamer is stopped (mobGriefing off) on its way to its wet farmland and the water is
     * scooped up meanwhile: back on, the field is planted and the bucket refills the farm's own
     * water spot, not a cell of the field.
     */
    @Test
    void goneFarmWaterIsPutBackInItsOwnSpotAndTheFarmlandIsPlanted() {
        RoamersMod.CONFIG.farmingRange = 1;
        world.level.setBlockAndUpdate(WATER, Blocks.WATER.defaultBlockState());
        Stream.of(WATER.west(), WATER.north(), WATER.north().west()).forEach(p -> world.level.setBlockAndUpdate(p, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE)));
        RoamerEntity roamer = roamer(new BlockPos(9, 64, 0), new ItemStack(Items.WATER_BUCKET), new ItemStack(Items.WHEAT_SEEDS, 3));
        roamer.cropFarmPos = WATER;
        assertTrue(world.tickUntil(200, () -> roamer.getAI().currentState == PlayerLikeAI.State.CROP_FARMING));
        world.level.getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(false, world.server);
        world.level.setBlockAndUpdate(WATER, Blocks.AIR.defaultBlockState());
        world.tick(20);
        world.level.getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(true, world.server);

        assertTrue(world.tickUntil(400, () -> !roamer.hasItemsInInventory(Items.WATER_BUCKET)));
        assertTrue(world.level.isWaterAt(WATER));
        assertTrue(field(Blocks.WHEAT, 1));
    }

    private boolean field(Block block, int dy) {
        return Stream.of(WATER.west(), WATER.north(), WATER.north().west()).allMatch(p -> world.level.getBlockState(p.above(dy)).is(block));
    }

    /**
     * A 5 x 5 pen of fences around (7, 64, 0) with a closed gate on its west side, recorded as
     * the roamer's ANIMAL_FARM build as the building task would leave it.
     */
    private BlockPos pen(RoamerEntity roamer) {
        for (int x = 4; x <= 10; x++) {
            for (int z = -3; z <= 3; z++) {
                if (x == 4 || x == 10 || z == -3 || z == 3) world.level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.OAK_FENCE.defaultBlockState());
            }
        }
        BlockPos gate = new BlockPos(4, 64, 0);
        world.level.setBlockAndUpdate(gate, Blocks.OAK_FENCE_GATE.defaultBlockState());
        Land.BuildingData build = Land.BuildingData.create(Land.BuildType.ANIMAL_FARM);
        build.startPos = gate;
        build.buildingSize = new Vec3i(1, 1, 1);
        roamer.getLand().addBuild(build, null, Blocks.OAK_FENCE_GATE.defaultBlockState(), false);
        roamer.animalFarmPos = new BlockPos(7, 64, 0);
        return gate;
    }

    private List<Cow> cows() {
        return world.level.getEntitiesOfClass(Cow.class, new AABB(WATER).inflate(30), Cow::isAlive);
    }

    private boolean inPen(Cow cow) {
        BlockPos p = cow.blockPosition();
        return p.getX() > 4 && p.getX() < 10 && p.getZ() > -3 && p.getZ() < 3;
    }

    /**
     * 7 adults, under 8: every one is fed. (Culling is the next test's: from here the farmer goes
     * home through the gate, and a cow that slips out is never reached by a cull.)
     */
    @Test
    void withWheatItLeadsItsCowsIntoThePenAndBreedsThem() {
        RoamerEntity roamer = roamer(new BlockPos(0, 64, 0), new ItemStack(Items.WHEAT, 16));
        BlockPos gate = pen(roamer);
        for (int z = -3; z <= 3; z++) world.spawn(EntityType.COW, new BlockPos(-4, 64, z));

        assertTrue(world.tickUntil(400, () -> cows().stream().filter(this::inPen).count() == 7));
        assertTrue(world.tickUntil(400, () -> cows().stream().anyMatch(Cow::isBaby)));
        // Every adult gets fed once: at least 7 wheat go.
        assertTrue(world.tickUntil(400, () -> roamer.getInventory().countItem(Items.WHEAT) <= 9));
        assertFalse(world.level.getBlockState(gate).getValue(FenceGateBlock.OPEN));
    }

    /**
     * 8 adults and 2 babies: culling needs a melee weapon. Over 8 animals the herd is culled down
     * to 8, at exactly 8 six are marked: the adults are killed (a pass cut short leaves the herd
     * under 8, which is fed instead), the babies spared.
     */
    @Test
    void aHerdOfTenIsCulledOnlyWithAWeaponAndThenDownToItsBabies() {
        RoamerEntity roamer = roamer(new BlockPos(6, 64, 0), new ItemStack(Items.WHEAT, 4));
        pen(roamer);
        for (int i = 0; i < 10; i++) world.spawn(EntityType.COW, new BlockPos(5 + i % 5, 64, i / 5 * 2 - 1)).setAge(i < 2 ? AgeableMob.BABY_START_AGE : 0);
        world.tick(200);
        assertEquals(10, cows().size());

        List<Cow> babies = cows().stream().filter(Cow::isBaby).toList();
        // Back inside before the sword is given: walking in through the gate could let cows out,
        // and a cow out of the pen is never reached while culling (it stays at the farm's centre).
        roamer.moveTo(7.5, 64, 0.5);
        roamer.getInventory().addItem(new ItemStack(Items.IRON_SWORD));
        assertTrue(world.tickUntil(3000, () -> cows().stream().filter(cow -> !cow.isBaby()).count() <= 2));
        assertTrue(babies.stream().allMatch(Cow::isAlive));
    }
}
