/*
 * Runs a roamer's gathering jobs in a small test world and checks what each leaves behind: felled
 * trees, mined stone, cleared land, planted saplings, a stored inventory, a hunted cow and a
 * caught fish. Most tests lay out blocks, a pen or a chest, give the roamer tools, set the block
 * it should want through its builder manager, then tick the world up to a limit until a condition
 * holds. PlacedBlocksTest reuses the static helpers roamer and place. Tests that call
 * noBuildingOrCrafting change the shared config, and restoreConfig puts it back after each test.
 */
package net.lorreza.roamers.gathering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.tasks.MineTask;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The gathering jobs, each started by the roamer's own AI while the world ticks. */
class GatheringTest {
    /**
     * Boxed so that null can mean the config was never touched: JUnit makes a fresh instance for
     * each test, so both fields stay null in tests that don't call noBuildingOrCrafting, and
     * restoreConfig then never unboxes null into the config.
     */
    private Boolean building, crafting;

    @AfterEach
    void restoreConfig() {
        if (building != null) {
            RoamersMod.CONFIG.allowBuilding = building;
            RoamersMod.CONFIG.allowCrafting = crafting;
        }
    }

    /** Roamers here neither build nor craft: the block a test makes them want stays wanted and what they gather stays as it is. */
    private TestWorld noBuildingOrCrafting(int radius) {
        TestWorld w = new TestWorld(radius);
        // The old values are saved before both flags are cleared, so restoreConfig can undo the
        // change once the test ends.
        building = RoamersMod.CONFIG.allowBuilding;
        crafting = RoamersMod.CONFIG.allowCrafting;
        RoamersMod.CONFIG.allowBuilding = RoamersMod.CONFIG.allowCrafting = false;
        return w;
    }

    /** A roamer with its home at the origin, moved to (x, 64, z), carrying only the given items. */
    static RoamerEntity roamer(TestWorld w, double x, double z, Item... items) {
        RoamerEntity r = w.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(0, 64, 0));
        r.moveTo(x, 64, z);
        // The inventory is emptied first, so later countItem checks see only the items passed in.
        r.getInventory().clearContent();
        for (Item item : items) r.getInventory().addItem(new ItemStack(item));
        return r;
    }

    /** The player uses the block item on the block below pos. */
    static void place(ServerPlayer player, BlockPos pos, Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // The hit targets the top face of the block below pos, so the item is placed into pos
        // itself through the player's own item use, the path PlacedBlocksTest later finds
        // recorded.
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos.below(), false)));
    }

    /** A two-high ring of planks around the box, so that nobody strolls out of it. */
    static void pen(TestWorld w, int x0, int z0, int x1, int z1) {
        // The box spans y 64 and 65, and only cells on one of its four outer sides get a plank;
        // for pen(w, 29, -4, 38, 4) that is every cell with x 29 or 38, or z -4 or 4.
        for (BlockPos pos : BlockPos.betweenClosed(x0, 64, z0, x1, 65, z1)) {
            if (pos.getX() == x0 || pos.getX() == x1 || pos.getZ() == z0 || pos.getZ() == z1) w.level.setBlockAndUpdate(pos, Blocks.OAK_PLANKS.defaultBlockState());
        }
    }

    /**
     * Both corners are included; from (24, 64, -1) to (26, 64, 1) covers 3 x 1 x 3 = 9 cells.
     */
    static int count(TestWorld w, BlockPos from, BlockPos to, Block block) {
        int n = 0;
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) if (w.level.getBlockState(pos).is(block)) n++;
        return n;
    }

    @Test
    void choppingFellsTheWholeTreeForOakLogs() {
        TestWorld w = noBuildingOrCrafting(40);
        BlockPos trunk = new BlockPos(34, 64, 0), from = trunk.offset(-3, 0, -3), to = trunk.offset(3, 9, 3);
        TreeGrower.OAK.growTree(w.level, trunk, Blocks.OAK_SAPLING.defaultBlockState(), w.level.random);
        pen(w, 29, -4, 38, 4);
        // Logs are counted before the roamer exists, so the last check expects exactly this many
        // in its inventory, picked up in a second wait after the last block is gone.
        int logs = count(w, from, to, Blocks.OAK_LOG);
        RoamerEntity r = roamer(w, 30.5, 0.5, Items.STONE_AXE);
        r.getBuilderManager().setBuildingBlock(Blocks.OAK_LOG);

        // Leaves must be gone as well as logs, not just the block the roamer wants.
        assertTrue(w.tickUntil(1200, () -> count(w, from, to, Blocks.OAK_LOG) + count(w, from, to, Blocks.OAK_LEAVES) == 0));
        assertTrue(r.getMainHandItem().is(Items.STONE_AXE));
        assertTrue(w.tickUntil(400, () -> r.getInventory().countItem(Items.OAK_LOG) == logs));
    }

    @Test
    void cobblestoneIsMinedFromStoneOnlyWithAPickaxeAndNotNearHome() {
        TestWorld w = noBuildingOrCrafting(40);
        // The counted patch lies 24 to 26 blocks east of the home at the origin; the single stone
        // at x 19 is closer and outside that box.
        BlockPos from = new BlockPos(24, 64, -1), to = new BlockPos(26, 64, 1), nearHome = new BlockPos(19, 64, 0);
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) w.level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        w.level.setBlockAndUpdate(nearHome, Blocks.STONE.defaultBlockState());
        pen(w, 17, -4, 28, 4);
        RoamerEntity r = roamer(w, 21.5, 0.5);
        r.getBuilderManager().setBuildingBlock(Blocks.COBBLESTONE);

        // Six hundred ticks with no pickaxe, since the roamer was given no items: all nine stones
        // must still stand.
        w.tick(600);
        assertEquals(9, count(w, from, to, Blocks.STONE));
        r.getInventory().addItem(new ItemStack(Items.WOODEN_PICKAXE));
        assertTrue(w.tickUntil(1200, () -> count(w, from, to, Blocks.STONE) == 0));
        assertTrue(w.tickUntil(400, () -> r.getInventory().countItem(Items.COBBLESTONE) == 9));
        // Even with a pickaxe and the patch used up, the stone at x 19 is left alone.
        assertTrue(w.level.getBlockState(nearHome).is(Blocks.STONE));
    }

    /** The stone lies 12 blocks off: the search takes in every wanted block it scans, not only the nearest few. */
    @Test
    void aWalledInMinerDigsThroughTheWallTowardTheStone() {
        TestWorld w = noBuildingOrCrafting(40);
        // Fills a 3 x 3 x 3 cube with dirt except a two-high air pocket at (30, 64..65, 0) for the
        // roamer; the dirt at y 66 closes it from above.
        for (BlockPos pos : BlockPos.betweenClosed(29, 64, -1, 31, 66, 1)) {
            w.level.setBlockAndUpdate(pos, (pos.getX() == 30 && pos.getZ() == 0 && pos.getY() < 66 ? Blocks.AIR : Blocks.DIRT).defaultBlockState());
        }
        w.level.setBlockAndUpdate(new BlockPos(30, 64, 12), Blocks.STONE.defaultBlockState());
        RoamerEntity r = roamer(w, 30.5, 0.5, Items.WOODEN_PICKAXE, Items.WOODEN_SHOVEL);
        r.getBuilderManager().setBuildingBlock(Blocks.COBBLESTONE);

        // Dirt in the inventory shows the roamer broke out through the wall; the test does not
        // wait for the stone itself.
        assertTrue(w.tickUntil(600, () -> r.getInventory().countItem(Items.DIRT) > 0));
    }

    @Test
    void landAroundHomeIsClearedExceptWhatAPlayerPlaced() {
        TestWorld w = noBuildingOrCrafting(20);
        BlockPos placed = new BlockPos(-4, 64, -1);
        // Placed through the player, so this stone counts as player-placed; the four blocks below
        // are set straight into the level.
        place(w.player("Steve", new BlockPos(-8, 64, -8)), placed, Items.STONE);
        // Paired with blocks by index: two stacked dirt, a stone right beside the player's stone,
        // and a log, so each of the three tools has work.
        BlockPos[] natural = {new BlockPos(3, 64, 3), new BlockPos(3, 65, 3), new BlockPos(-4, 64, -2), new BlockPos(2, 64, -5)};
        Block[] blocks = {Blocks.DIRT, Blocks.DIRT, Blocks.STONE, Blocks.OAK_LOG};
        for (int i = 0; i < natural.length; i++) w.level.setBlockAndUpdate(natural[i], blocks[i].defaultBlockState());
        RoamerEntity r = roamer(w, 0.5, 0.5, Items.STONE_SHOVEL, Items.STONE_PICKAXE, Items.STONE_AXE);

        assertTrue(w.tickUntil(2400, () -> r.getAI().checkLand));
        for (BlockPos pos : natural) assertTrue(w.level.getBlockState(pos).isAir(), pos.toString());
        assertTrue(w.level.getBlockState(placed).is(Blocks.STONE));
    }

    /** The world stands still, so the miner never gets near: each update is a failed try until the task gives up. */
    @Test
    void aLandBlockTheMinerNeverReachesIsDroppedWhenTheTaskGivesUp() {
        TestWorld w = noBuildingOrCrafting(20);
        BlockPos far = new BlockPos(12, 64, 12);
        w.level.setBlockAndUpdate(far, Blocks.DIRT.defaultBlockState());
        // Built by hand rather than through the AI, so the test alone decides when it starts,
        // updates and stops, with no tick in between.
        MineTask task = new MineTask(roamer(w, 0.5, 0.5, Items.STONE_SHOVEL), true, false);
        assertTrue(task.shouldStart());
        task.start();
        while (task.canContinue()) task.doUpdateTick();
        task.stop();
        assertFalse(task.blocksToMine.contains(far));
    }

    @Test
    void aSaplingOfTheWantedWoodIsPlantedOnDirt() {
        TestWorld w = noBuildingOrCrafting(20);
        // One birch and two oak saplings: with oak logs wanted, one oak should be planted and the
        // other oak and the birch stay in the inventory.
        RoamerEntity r = roamer(w, 0.5, 0.5, Blocks.BIRCH_SAPLING.asItem(), Items.OAK_SAPLING, Items.OAK_SAPLING);
        r.getBuilderManager().setBuildingBlock(Blocks.OAK_LOG);
        BlockPos from = new BlockPos(-20, 64, -20), to = new BlockPos(20, 64, 20);

        assertTrue(w.tickUntil(600, () -> count(w, from, to, Blocks.OAK_SAPLING) == 1));
        assertEquals(1, r.getInventory().countItem(Items.OAK_SAPLING));
        assertEquals(1, r.getInventory().countItem(Blocks.BIRCH_SAPLING.asItem()));
        assertEquals(0, count(w, from, to, Blocks.BIRCH_SAPLING));
    }

    @Test
    void aFullInventoryIsStoredInTheChestNearHome() {
        TestWorld w = new TestWorld(20);
        BlockPos chest = new BlockPos(5, 64, 3);
        place(w.player("Steve", new BlockPos(-5, 64, -5)), chest, Items.CHEST);
        RoamerEntity r = roamer(w, 0.5, 0.5, Items.STONE_AXE);
        // Fills every slot from 1 on with three sticks, so the inventory is full; the 26 x 3 below
        // is these sticks.
        for (int i = 1; i < r.getInventory().getContainerSize(); i++) r.getInventory().setItem(i, new ItemStack(Items.STICK, 3));

        // A chest block event with parameters 1 0 means no one holds it open any more, so the
        // roamer has opened it and closed it again.
        assertTrue(w.tickUntil(600, () -> w.level.getEventLog().contains("block_event minecraft:chest 1 0")));
        ChestBlockEntity stored = (ChestBlockEntity) w.level.getBlockEntity(chest);
        assertTrue(stored.countItem(Items.STICK) > 0);
        // Chest plus roamer must still hold 26 x 3 = 78 sticks: none lost and none made.
        assertEquals(26 * 3, stored.countItem(Items.STICK) + r.getInventory().countItem(Items.STICK));
        assertFalse(r.hasFullInventory());
        assertEquals(1, r.getInventory().countItem(Items.STONE_AXE));
        assertTrue(w.level.getEventLog().containsAll(List.of("block_event minecraft:chest 1 1",
                "sound minecraft:block.chest.open", "sound minecraft:block.chest.close")));
    }

    @Test
    void nothingIsLostWhenTheChestHasNoRoom() {
        TestWorld w = new TestWorld(20);
        BlockPos chest = new BlockPos(5, 64, 3);
        place(w.player("Steve", new BlockPos(-5, 64, -5)), chest, Items.CHEST);
        ChestBlockEntity full = (ChestBlockEntity) w.level.getBlockEntity(chest);
        // Each slot holds one cobblestone: no slot is empty and sticks can't merge with
        // cobblestone, so nothing fits.
        for (int i = 0; i < full.getContainerSize(); i++) full.setItem(i, new ItemStack(Items.COBBLESTONE));
        RoamerEntity r = roamer(w, 0.5, 0.5, Items.STONE_AXE);
        for (int i = 1; i < r.getInventory().getContainerSize(); i++) r.getInventory().setItem(i, new ItemStack(Items.STICK, 3));

        // The open event shows the roamer reached the chest; the extra 100 ticks give it time to
        // try storing.
        assertTrue(w.tickUntil(600, () -> w.level.getEventLog().contains("block_event minecraft:chest 1 1")));
        w.tick(100);
        assertEquals(26 * 3, r.getInventory().countItem(Items.STICK));
        assertEquals(27, full.countItem(Items.COBBLESTONE));
    }

    @Test
    void anAdultCowIsHuntedWithASwordAndItsCalfIsSpared() {
        TestWorld w = new TestWorld(12);
        RoamerEntity r = roamer(w, 0.5, 0.5, Items.STONE_SWORD);
        pen(w, -8, -6, 10, 8);
        // The adult stands in the east of the pen and the calf in the west, 12 blocks apart in x.
        Cow cow = w.spawn(EntityType.COW, new BlockPos(6, 64, 3)), calf = w.spawn(EntityType.COW, new BlockPos(-6, 64, -3));
        calf.setBaby(true);

        assertTrue(w.tickUntil(200, () -> r.getTarget() == cow && r.getMainHandItem().is(Items.STONE_SWORD)));
        assertTrue(w.tickUntil(2400, () -> !cow.isAlive()));
        assertTrue(w.tickUntil(400, () -> r.getInventory().countItem(Items.BEEF) > 0));
        // A further 400 ticks after the beef is in, the calf must still be alive and not the
        // target.
        w.tick(400);
        assertTrue(calf.isAlive() && r.getTarget() != calf);
    }

    @Test
    void aHungryRoamerWithARodCatchesAFish() {
        TestWorld w = new TestWorld(20);
        // A 6 x 6 sheet of water at y 63, from x 6 to 11 and z -3 to 2, a few blocks east of the
        // roamer.
        for (BlockPos pos : BlockPos.betweenClosed(6, 63, -3, 11, 63, 2)) w.level.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
        RoamerEntity r = roamer(w, 0.5, 0.5, Items.FISHING_ROD);
        r.setHungerLevel(10);

        assertTrue(w.tickUntil(1200, () -> r.getInventory().countItem(Items.COD) + r.getInventory().countItem(Items.SALMON) > 0));
        assertTrue(r.getMainHandItem().is(Items.FISHING_ROD));
        assertFalse(r.isInWater());
        // The spot it fishes from is ground beside the water, not the bed under it.
        assertFalse(w.level.isWaterAt(r.getAI().fishTask.findFishingPos().above()));
        assertTrue(w.level.getEventLog().contains("sound minecraft:entity.fishing_bobber.throw"));
    }
}
