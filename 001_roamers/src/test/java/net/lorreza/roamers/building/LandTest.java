/*
 * Runs roamers in a 72-block test world and checks five behaviours: building the homestead from
 * inventory and repairing it, mining away a build flagged for demolition, loading a save from
 * before Land existed, walking home, and passing doors and gates. Each test spawns through
 * roamerAt, so the land centre is the origin, and then uses tickUntil, which fails the test if its
 * condition is still false when the tick budget runs out. The three config flags are shared static
 * state, so they are read when the instance is built and written back after every test.
 */
package net.lorreza.roamers.building;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.entity.ai.building.Land.BuildType;
import net.lorreza.roamers.entity.ai.goals.MoveToHomeGoal;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.network.GlobalVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** The roamer homestead, demolition, pre-Land saves, doors and gates, going home. */
class LandTest {
    /**
     * JUnit 5 builds a new instance for each test, so these fields hold the config as it was
     * before keepItemsUncrafted changes it, and restoreConfig puts those values back.
     */
    private final TestWorld world = new TestWorld(72);
    private final boolean crafting = RoamersMod.CONFIG.allowCrafting;
    private final boolean mining = RoamersMod.CONFIG.allowMining;
    private final boolean building = RoamersMod.CONFIG.allowBuilding;

    @AfterEach
    void restoreConfig() {
        RoamersMod.CONFIG.allowCrafting = crafting;
        RoamersMod.CONFIG.allowMining = mining;
        RoamersMod.CONFIG.allowBuilding = building;
    }

    @BeforeEach
    void keepItemsUncrafted() {
        RoamersMod.CONFIG.allowCrafting = false; // the given blocks would go into tools
    }

    /**
     * A plains roamer spawned at the origin (its land centre and home) with hut design 0, then found at (x, z).
     * Standing on the land centre, it can stall under the 1.1-block gap canPlaceBlock asks for.
     */
    private RoamerEntity roamerAt(double x, double z, ItemStack... items) {
        // Spawning at the origin and then moving the roamer fixes the land centre at (0, 64, 0)
        // while the roamer starts at (x, z). The items are added after the spawn, on top of
        // whatever the spawn gave it.
        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), BlockPos.ZERO.above(64));
        roamer.buildType = 0;
        roamer.moveTo(x, 64, z, 0, 0);
        for (ItemStack item : items) roamer.getInventory().addItem(item);
        return roamer;
    }

    private void tickUntil(BooleanSupplier done, int maxTicks) {
        // world.tickUntil reports whether the condition held within maxTicks, so running out of
        // ticks fails the test rather than hanging it.
        assertTrue(world.tickUntil(maxTicks, done), "not done after " + maxTicks + " ticks");
    }

    private static boolean finished(Land land, BuildType type) {
        // getBuild returns null when the land has no build of that type, so the null check must
        // come before reading finishedBuilding.
        return land.getBuild(type) != null && land.getBuild(type).getSecond().finishedBuilding;
    }

    private BlockState at(BlockPos pos) {
        return world.level.getBlockState(pos);
    }

    @Test
    void roamerBuildsItsHomesteadFromItsInventoryAndRepairsIt() {
        RoamerEntity roamer = roamerAt(3.5, 3.5, new ItemStack(Items.CAMPFIRE), new ItemStack(Items.CRAFTING_TABLE), new ItemStack(Items.CHEST),
                new ItemStack(Items.WHITE_BED), new ItemStack(Items.OAK_PLANKS, 64), new ItemStack(Blocks.OAK_DOOR.asItem()));
        Land land = roamer.getLand();
        // The bed is the signal because the crop farm is queued only after it, so by then the
        // campfire, table, hut and chest are expected to stand.
        tickUntil(() -> finished(land, BuildType.BED), 3000);

        assertTrue(at(land.center).is(Blocks.CAMPFIRE));
        assertTrue(at(land.center.offset(1, 0, 1)).is(Blocks.CRAFTING_TABLE));
        var hut = land.getBuild(BuildType.HUT);
        BlockPos start = hut.getFirst().startPos;
        // Material keys are offsets from the hut's startPos, so pos.offset(start) gives the world
        // position. Ignored blocks are skipped, and similar blocks count as matches; pos::toString
        // names the failing offset only when an assertion fails.
        hut.getSecond().materials.forEach((pos, state) -> assertTrue(Land.isIgnoredBlock(state) || land.isSameOrSimilarBlock(at(pos.offset(start)), state), pos::toString));
        BlockPos chest = land.getBuild(BuildType.CHEST).getFirst().startPos;
        assertTrue(at(chest).is(Blocks.CHEST));
        // The chest's world position minus startPos turns it back into a hut offset, which lets
        // the test read the hut's planned block at that spot.
        assertTrue(hut.getSecond().materials.get(chest.subtract(start)).isAir(), "chest inside the hut");
        assertInstanceOf(BedBlock.class, at(roamer.bedPos).getBlock());
        assertTrue(hut.getSecond().materials.get(roamer.bedPos.subtract(start)).isAir(), "bed inside the hut");
        // The crop farm queued after the bed is moved beside the hut; its blocks are queued there.
        var farm = land.getBuild(BuildType.CROP_FARM);
        // needsToPlace is keyed by world positions: each key minus the farm's startPos must be one
        // of its material offsets, so every queued block belongs to the farm's design at its moved
        // site.
        farm.getSecond().needsToPlace.keySet().forEach(pos -> assertTrue(farm.getSecond().materials.containsKey(pos.subtract(farm.getFirst().startPos)), pos::toString));

        BlockPos wall = start.above(); // a corner of the walls
        // The wall's position, packed with asLong, must be in the world's placedBlocks record
        // before it is removed, which makes the refill below a repair of a block the roamer
        // placed.
        assertTrue(GlobalVariables.MapVariables.get(world.level).placedBlocks.containsBlock(wall.asLong()));
        world.level.removeBlock(wall, false);
        tickUntil(() -> at(wall).is(Blocks.OAK_PLANKS), 2000);
    }

    @Test
    void flaggedBuildIsMinedAwayAndDroppedFromTheLand() {
        RoamerEntity roamer = roamerAt(3.5, 3.5, new ItemStack(Items.IRON_AXE), new ItemStack(Items.IRON_PICKAXE));
        Land land = roamer.getLand();
        Land.BuildingData hut = Land.BuildingData.create(BuildType.HUT);
        // Registers a hut from the plains_hut0 design directly on the land, without the roamer
        // building it.
        land.addBuild(hut, "plains_hut0", null, false);
        var materials = land.getBuild(BuildType.HUT).getSecond().materials;
        // Places every material at its offset from startPos, so a complete hut stands before
        // demolition starts.
        materials.forEach((pos, state) -> world.level.setBlockAndUpdate(pos.offset(hut.startPos), state));
        // A roof corner far from the roamer is cobblestone: mined after planks, with the pickaxe.
        world.level.setBlockAndUpdate(hut.startPos.offset(4, 2, 0), Blocks.COBBLESTONE.defaultBlockState());
        land.destroyBuild(hut);

        // The build leaves the land only after demolition ends, and every offset of the design
        // must then be air.
        tickUntil(() -> land.getBuild(BuildType.HUT) == null, 3000);
        materials.keySet().forEach(pos -> assertTrue(at(pos.offset(hut.startPos)).isAir(), pos::toString));
        // Gives 200 more ticks for the mined cobblestone to reach the inventory.
        tickUntil(() -> roamer.getAmountOfItems(Items.COBBLESTONE) > 0, 200);
    }

    /**
     * The old homestead stands but for its bed and one wall block of the hut: the bed is made
     * first, then the other builds are checked and the wall put back.
     */
    @Test
    void preLandSaveLoadsAsLegacyLandThatStopsAtTheBedAndRepairsTheRest() {
        // Saves a freshly spawned roamer and drops its Land tag, then writes the old flat keys in
        // its place: home, crafting table, structure with rotation, and bed, plus the builder's
        // design resource.
        RoamerEntity saved = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(4, 64, 4));
        CompoundTag tag = saved.saveWithoutId(new CompoundTag());
        saved.discard();
        tag.remove("Land");
        tag.putDouble("HomeX", 0); tag.putDouble("HomeY", 64); tag.putDouble("HomeZ", 0);
        tag.putInt("CraftX", 1); tag.putInt("CraftY", 64); tag.putInt("CraftZ", 1);
        // StructureY is 63 and the hut is expected at y 64 below, so loading reads the structure
        // one block up: (-6, 63, 2) becomes (-6, 64, 2).
        tag.putInt("StructureX", -6); tag.putInt("StructureY", 63); tag.putInt("StructureZ", 2);
        tag.putString("StructureRot", "NONE");
        tag.putInt("BedX", 2); tag.putInt("BedY", 64); tag.putInt("BedZ", -3);
        CompoundTag builder = new CompoundTag();
        builder.putString("BuildingResource", "data/roamers/structure/plains_hut0");
        builder.putString("Rotation", "NONE");
        tag.put("BuilderData", builder);

        RoamerEntity roamer = RoamersModEntities.ROAMER.get().create(world.level);
        // The roamer is loaded from the tag before it is added to the level, as a saved entity
        // would be.
        roamer.load(tag);
        world.level.addFreshEntity(roamer);
        // The bed item makes the bed, and the single plank is enough for the one wall block that
        // gets removed.
        roamer.getInventory().addItem(new ItemStack(Items.WHITE_BED));
        roamer.getInventory().addItem(new ItemStack(Items.OAK_PLANKS));
        roamer.getInventory().addItem(new ItemStack(Items.CHEST));
        Land land = roamer.getLand();
        assertTrue(land.toNBT(new CompoundTag()).getBoolean("legacy"));
        assertEquals(BlockPos.ZERO.above(64), land.getBuild(BuildType.CAMPFIRE).getFirst().startPos);
        assertEquals(new BlockPos(1, 64, 1), land.getBuild(BuildType.CRAFTING_TABLE).getFirst().startPos);
        assertEquals(new BlockPos(-6, 64, 2), land.getBuild(BuildType.HUT).getFirst().startPos);
        // The plains_hut0 design has 54 material entries, which the placement loop below
        // reproduces.
        assertEquals(54, land.getBuild(BuildType.HUT).getSecond().materials.size());
        world.level.setBlockAndUpdate(BlockPos.ZERO.above(64), Blocks.CAMPFIRE.defaultBlockState());
        world.level.setBlockAndUpdate(new BlockPos(1, 64, 1), Blocks.CRAFTING_TABLE.defaultBlockState());
        // Stands up the whole old homestead at the hut's startPos (-6, 64, 2). Removing (-6, 65,
        // 3), offset (0, 1, 1), then leaves only the bed and that wall block missing.
        land.getBuild(BuildType.HUT).getSecond().materials.forEach((pos, state) -> world.level.setBlockAndUpdate(pos.offset(-6, 64, 2), state));
        BlockPos wall = new BlockPos(-6, 65, 3);
        world.level.removeBlock(wall, false);

        tickUntil(() -> finished(land, BuildType.BED), 1000);
        assertInstanceOf(BedBlock.class, at(new BlockPos(2, 64, -3)).getBlock());
        // A legacy land that was built through to its bed queues no crop farm.
        assertNull(land.getBuild(BuildType.CROP_FARM));
        tickUntil(() -> at(wall).is(Blocks.OAK_PLANKS), 1000);
    }

    @Test
    void idleRoamerWalksBackWithinReachOfHome() {
        RoamersMod.CONFIG.allowMining = false; // with nothing to build or mine it stays idle
        RoamerEntity roamer = roamerAt(70.5, 0.5);
        // Starting 70 blocks east of home, the roamer must come within 30 blocks of the home
        // position.
        tickUntil(() -> roamer.getHomePos().closerToCenterThan(roamer.position(), 30), 4000);
    }

    @Test
    void walkHomeEndsWhereAWallEndsItsPath() {
        RoamersMod.CONFIG.allowMining = false;
        RoamersMod.CONFIG.allowBuilding = false; // nothing else to do but go home
        // A solid two-high wall at x 36 across the whole floor, z -72 to 72, shuts the roamer at x
        // 40.5 off from its home at the origin.
        BlockPos.betweenClosed(36, 64, -72, 36, 65, 72).forEach(pos -> world.level.setBlockAndUpdate(pos, Blocks.OAK_PLANKS.defaultBlockState()));
        RoamerEntity roamer = roamerAt(40.5, 0.5);
        // Looks up the running MoveToHomeGoal each time it is called, or null when that goal is
        // not running.
        Supplier<Goal> walk = () -> roamer.goalSelector.getRunningGoals().map(WrappedGoal::getGoal).filter(MoveToHomeGoal.class::isInstance).findFirst().orElse(null);
        // Waits until the roamer is going home and its path has run out.
        tickUntil(() -> walk.get() != null && roamer.getNavigation().isDone(), 4000);
        // The roamer began at x 40.5 with the wall at x 36, so it ended its walk on its own side,
        // near the wall.
        assertTrue(roamer.getX() < 38);
        // Once the path has ended at the wall, the goal stops rather than retrying.
        assertFalse(walk.get().canContinueToUse());
    }

    @Test
    void doorsAndGatesOnTheWayAreOpenedAndClosedBehind() {
        BlockState door = Blocks.OAK_DOOR.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
        BlockState gate = Blocks.OAK_FENCE_GATE.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
        BlockPos gap = new BlockPos(34, 64, 0);
        // Runs the door case and then the gate case in the same world. The second pass overwrites
        // the first pass's wall, and the first roamer is discarded before the second one starts.
        for (BlockState passage : new BlockState[] {door, gate}) {
            // across the whole floor: a wall 2 high, or a fence too high to jump
            for (int z = -72; z <= 72; z++) {
                // For the door, x 34 becomes a two-high plank wall. For the gate, it becomes a
                // fence with air above, because a fence is already too high to jump.
                world.level.setBlockAndUpdate(gap.south(z), passage == door ? Blocks.OAK_PLANKS.defaultBlockState() : Blocks.OAK_FENCE.defaultBlockState());
                world.level.setBlockAndUpdate(gap.south(z).above(), passage == door ? Blocks.OAK_PLANKS.defaultBlockState() : Blocks.AIR.defaultBlockState());
            }
            world.level.setBlockAndUpdate(gap, passage);
            // A door stands only with its upper half, so the upper half is set above the lower
            // one.
            if (passage == door) world.level.setBlockAndUpdate(gap.above(), door.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
            // With mining off, the roamer cannot dig through the wall and must use the passage.
            RoamersMod.CONFIG.allowMining = false;
            RoamerEntity roamer = roamerAt(38.5, 0.5);
            // Getting past x 33 means the roamer crossed the passage at x 34.
            tickUntil(() -> roamer.getX() < 33, 4000);
            // After 40 more ticks, the passage must have been closed again behind the roamer.
            world.tick(40);
            assertFalse(at(gap).getValue(BlockStateProperties.OPEN), passage::toString);
            roamer.discard();
        }
    }
}
