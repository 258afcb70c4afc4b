/*
 * Follows player descendants from birth to their own base. The born helper gives a flower to an
 * in-love roamer at maximum relation, which adds a descendant that descendants() finds near the
 * origin. For building tests, waitingFor puts a sign at PLOT and stamps a land item on it, then
 * hands the item to the descendant along with a pickaxe and furniture blocks. It ticks until the
 * descendant's land queues a build of the given type, and blocksFor then supplies every block that
 * build lists. Tests that change the static mod config save it first and restore it in finally.
 */
package net.lorreza.roamers.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.datafixers.util.Pair;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.PlayerDescendant.AssignedChore;
import net.lorreza.roamers.entity.ai.building.DescendantLand;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.entity.ai.building.Land.BuildType;
import net.lorreza.roamers.gui.CharacterInventoryMenu;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModItems;
import net.lorreza.roamers.item.RoamersCreativeTab;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Player descendants from birth to their own base. The child hut and base structures come from
 * data/roamers/structure (test resources hold tiny ones); the builder is handed whatever blocks
 * the queued structure lists.
 */
class PlayerDescendantTest {
    /**
     * The hand used for every interaction and item use in these tests.
     */
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /** The signed plot: away from the roamer parent's own homestead. */
    private static final BlockPos PLOT = new BlockPos(0, 64, 16);
    /**
     * JUnit makes a new test instance for each test method by default, so each test gets its own
     * world.
     */
    private final TestWorld w = new TestWorld(40);

    /** An in-love roamer at maximum relation is given a flower. */
    private PlayerDescendant born(ServerPlayer parent) {
        // Spawned 2 blocks east, close enough for the parent to interact with it.
        RoamerEntity roamer = w.spawn(RoamersModEntities.ROAMER.get(), parent.blockPosition().east(2));
        // The relation starts at the configured maximum, and the mood lasts 1200 ticks, so the
        // flower below leads to a birth.
        roamer.setRelationship(parent, RoamersMod.CONFIG.maxRelationStatus);
        roamer.setMood(AbstractCharacter.Mood.IN_LOVE, 1200);
        parent.setItemInHand(HAND, new ItemStack(Blocks.POPPY));
        roamer.interact(parent, HAND);
        // Exactly one descendant is expected; if none was born, get(0) throws and the test fails.
        return descendants().get(0);
    }

    private List<PlayerDescendant> descendants() {
        // The box is the block at (0, 64, 0) grown by 40 on every side, so descendants farther
        // from the origin are not listed.
        return w.level.getEntitiesOfClass(PlayerDescendant.class, new AABB(BlockPos.ZERO.above(64)).inflate(40));
    }

    private static InteractionResult useOn(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.setItemInHand(HAND, stack);
        // Clicks the top face of the block at pos, aiming at its centre, as a player's use would.
        return stack.useOn(new UseOnContext(player, HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    /** The player sets a sign on the ground at PLOT and sneak-uses land items on it. */
    private ItemStack stampedPlot(ServerPlayer player, int count) {
        // Using the sign on the top face of the block below puts the sign at PLOT itself.
        useOn(player, new ItemStack(Blocks.OAK_SIGN), PLOT.below());
        ItemStack item = new ItemStack(RoamersModItems.LAND_ASSIGNMENT.get(), count);
        // Sneaking makes using the land item on the sign stamp the item; sneaking is turned off
        // afterwards so later uses are plain ones.
        player.setShiftKeyDown(true);
        useOn(player, item, PLOT);
        player.setShiftKeyDown(false);
        return item;
    }

    /** As {@link #waitingFor}, then hands the descendant the blocks the build lists. */
    private Pair<Land.BuildingData, Land.BuildingMaterials> queued(ServerPlayer parent, PlayerDescendant kid, BuildType type) {
        return blocksFor(kid, waitingFor(parent, kid, type));
    }

    /** Assigns the plot, sets the descendant to its own work and waits for a build of that type. */
    private Pair<Land.BuildingData, Land.BuildingMaterials> waitingFor(ServerPlayer parent, PlayerDescendant kid, BuildType type) {
        // The stamped item is placed in the parent's hand and handed over by interacting with the
        // descendant.
        parent.setItemInHand(HAND, stampedPlot(parent, 1));
        kid.interact(parent, HAND);
        // A stone pickaxe in slot 4; the crafting table, furnace, chest and bed go into whatever
        // slots addItem finds free.
        kid.getInventory().setItem(4, new ItemStack(Items.STONE_PICKAXE));
        for (Block block : new Block[] {Blocks.CRAFTING_TABLE, Blocks.FURNACE, Blocks.CHEST, Blocks.WHITE_BED}) kid.getInventory().addItem(new ItemStack(block));
        // Up to 600 ticks for the land to list a build of this type.
        assertTrue(w.tickUntil(600, () -> kid.getLand().getBuild(type) != null));
        // The descendant is expected to have set its workbench down at PLOT + (1, 0, 1) on the
        // way.
        assertTrue(w.level.getBlockState(PLOT.offset(1, 0, 1)).is(Blocks.CRAFTING_TABLE));
        return kid.getLand().getBuild(type);
    }

    /** Hands the descendant the blocks the build lists. */
    private static Pair<Land.BuildingData, Land.BuildingMaterials> blocksFor(PlayerDescendant kid, Pair<Land.BuildingData, Land.BuildingMaterials> build) {
        // The map values are block states; each distinct block the build needs, apart from those
        // Land.isIgnoredBlock skips, is handed over as a stack of 64, whatever amount the build
        // actually needs.
        build.getSecond().materials.values().stream().map(s -> s.getBlock()).distinct().filter(b -> !Land.isIgnoredBlock(b.defaultBlockState()))
                .forEach(b -> kid.getInventory().addItem(new ItemStack(b, 64)));
        return build;
    }

    /** The single-block build of this type was placed, inside the structure's box. */
    private void placedInside(DescendantLand land, Pair<Land.BuildingData, Land.BuildingMaterials> structure, BuildType type, Block block) {
        // pos is where the land recorded the single-block build; start is the structure's corner.
        BlockPos pos = land.getBuild(type).getFirst().startPos, start = structure.getFirst().startPos;
        assertTrue(w.level.getBlockState(pos).is(block), type.name());
        // The box runs from the centre of the start block to the centre of the far corner block. A
        // size of (5, 3, 5) puts that corner at start + (4, 2, 4), and the 0.1 inflate keeps
        // positions on the edge inside.
        AABB box = new AABB(Vec3.atCenterOf(start), Vec3.atCenterOf(start.offset(structure.getFirst().buildingSize.offset(-1, -1, -1))));
        assertTrue(box.inflate(0.1).contains(Vec3.atCenterOf(pos)), type + " at " + pos + " outside " + box);
    }

    @Test
    void aFlowerToAnInLoveRoamerBringsTheParentABaby() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        RoamerEntity notInLove = w.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(-3, 64, 0));
        notInLove.setRelationship(alex, RoamersMod.CONFIG.maxRelationStatus);
        alex.setItemInHand(HAND, new ItemStack(Blocks.POPPY));
        notInLove.interact(alex, HAND);
        // At maximum relation but not in love, the flower brings no descendant.
        assertTrue(descendants().isEmpty());

        PlayerDescendant baby = born(alex);
        assertEquals(1, descendants().size());
        // The flower is used up on the birth.
        assertTrue(alex.getMainHandItem().isEmpty());
        assertEquals(RoamersMod.CONFIG.babyAgeTicks, baby.getAge());
        assertSame(alex, baby.getOwner());
        assertEquals(AssignedChore.FOLLOW, baby.currentChore);
        assertTrue(baby.getName().getString().startsWith("Alex "), baby.getName().getString());
        // A fresh entity loaded from the baby's saved tag must keep the same owner, chore and
        // clothing colour.
        PlayerDescendant loaded = RoamersModEntities.PLAYER_DESCENDANT.get().create(w.level);
        loaded.load(baby.saveWithoutId(new CompoundTag()));
        assertSame(alex, loaded.getOwner());
        assertEquals(AssignedChore.FOLLOW, loaded.currentChore);
        assertEquals(baby.getClothingColor(), loaded.getClothingColor());
    }

    @Test
    void followsItsParentAndRidesAlongUnlessItHatesIt() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        PlayerDescendant kid = born(alex);
        // Walking all the way, it follows a parent who stands still up to the goal's stop distance.
        boolean teleporting = RoamersMod.CONFIG.doDescendantTeleporting;
        // Teleporting is off, so the kid has to walk each stretch.
        RoamersMod.CONFIG.doDescendantTeleporting = false;
        try {
            // Away from the roamer mother's homestead at the origin.
            for (double z : new double[] {0.5, 20.5, 0.5}) {
                alex.moveTo(20.5, 64, z);
                assertTrue(w.tickUntil(300, () -> kid.distanceTo(alex) <= 2));
            }
        } finally {
            RoamersMod.CONFIG.doDescendantTeleporting = teleporting;
        }
        Boat boat = w.spawn(EntityType.BOAT, new BlockPos(22, 64, 2));
        alex.startRiding(boat);
        // The kid is expected to get into the parent's own boat.
        assertTrue(w.tickUntil(600, () -> kid.getVehicle() == boat));
        alex.stopRiding();
        // When the parent gets off, the kid leaves the boat too.
        assertTrue(w.tickUntil(100, () -> !kid.isPassenger()));

        // At minimum relation the kid stops following: the parent moves about 31 blocks west, and
        // after 40 ticks the kid is still more than 20 away.
        kid.setRelationship(alex, RoamersMod.CONFIG.minRelationStatus);
        alex.moveTo(-10.5, 64, 0.5);
        w.tick(40);
        assertTrue(kid.distanceTo(alex) > 20);
    }

    @Test
    void parentEquipsItThroughItsInventoryMenu() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        ServerPlayer steve = w.player("Steve", new BlockPos(0, 64, 3));
        PlayerDescendant kid = born(alex);
        kid.interact(steve, HAND);
        // The interaction from a player who is not the parent opens no menu.
        assertNull(steve.containerMenu);
        kid.interact(alex, HAND);
        CharacterInventoryMenu menu = assertInstanceOf(CharacterInventoryMenu.class, alex.containerMenu);
        assertSame(kid, menu.owner);

        // Menu slot 4 is the kid's main hand; a sword there leaves the chore at FOLLOW.
        menu.getSlot(4).setByPlayer(new ItemStack(Items.IRON_SWORD));
        assertTrue(kid.getMainHandItem().is(Items.IRON_SWORD));
        assertEquals(AssignedChore.FOLLOW, kid.currentChore);
        // Slot 1 refuses a helmet, while slot 0 takes it and puts it on the head.
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.IRON_HELMET)));
        menu.getSlot(0).setByPlayer(new ItemStack(Items.IRON_HELMET));
        assertTrue(kid.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        // A pickaxe in hand switches the chore to NONE.
        menu.getSlot(4).setByPlayer(new ItemStack(Items.STONE_PICKAXE));
        assertEquals(AssignedChore.NONE, kid.currentChore);

        boolean chores = RoamersMod.CONFIG.allowDescendantChores;
        RoamersMod.CONFIG.allowDescendantChores = false;
        try {
            // With chores disabled, emptying the hand still leaves the chore at NONE.
            menu.getSlot(4).setByPlayer(ItemStack.EMPTY);
            assertEquals(AssignedChore.NONE, kid.currentChore);
        } finally {
            RoamersMod.CONFIG.allowDescendantChores = chores;
        }
    }

    @Test
    void stampedItemMovesOnlyTheParentsOwnDescendant() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        ServerPlayer steve = w.player("Steve", new BlockPos(0, 64, 3));
        PlayerDescendant kid = born(alex);
        ItemStack item = stampedPlot(alex, 2);
        // The stamped stack carries PLOT as its block position component.
        assertEquals(PLOT, item.get(RoamersModItems.BLOCK_POS_DATA.get()));
        // An unstamped item used at the plot without sneaking is passed on.
        assertEquals(InteractionResult.PASS, useOn(alex, new ItemStack(RoamersModItems.LAND_ASSIGNMENT.get()), PLOT));

        // split moves 1 of the 2 stamped items into stolen and leaves 1 in item.
        ItemStack stolen = item.split(1);
        steve.setItemInHand(HAND, stolen);
        // Held by a player who is not the parent, the item is passed on, not used: its count stays
        // at 1 and the kid's land stays unset.
        assertEquals(InteractionResult.PASS, kid.interact(steve, HAND));
        assertEquals(1, stolen.getCount());
        assertFalse(kid.getLand().hasValidLandPos());

        alex.setItemInHand(HAND, item);
        kid.interact(alex, HAND);
        // From the parent, the single remaining item is used up and the land centres on PLOT.
        assertTrue(item.isEmpty());
        assertEquals(PLOT, kid.getLand().center);
        SignBlockEntity sign = (SignBlockEntity) w.level.getBlockEntity(PLOT);
        // Both faces of the sign carry the parent's name on their first line.
        assertEquals("Alex", sign.getFrontText().getMessage(0, false).getString());
        assertEquals("Alex", sign.getBackText().getMessage(0, false).getString());
        // After the assignment, the kid's relation to its parent is 20.
        assertEquals(20, kid.getRelationship(alex));
        alex.setShiftKeyDown(true);
        // The stamped item left over is refused when sneak-used on the same signed plot.
        assertEquals(InteractionResult.PASS, useOn(alex, stolen, PLOT));
    }

    @Test
    void babyBuildsItsChildShelterOnItsPlot() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        PlayerDescendant kid = born(alex);
        var hut = queued(alex, kid, BuildType.CHILD_HUT);
        DescendantLand land = kid.getLand();
        // The bed is expected to be the last child build to finish, so the test waits up to 6000
        // ticks for it and then checks the hut too.
        assertTrue(w.tickUntil(6000, () -> land.getBuild(BuildType.CHILD_BED) != null && land.getBuild(BuildType.CHILD_BED).getSecond().finishedBuilding));
        assertTrue(hut.getSecond().finishedBuilding);
        placedInside(land, hut, BuildType.CHILD_CHEST, Blocks.CHEST);
        placedInside(land, hut, BuildType.CHILD_BED, Blocks.WHITE_BED);
    }

    @Test
    void grownUpBuildsItsBaseAndKeepsItsFurnaceGoing() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        PlayerDescendant kid = born(alex);
        // Age 0 makes it grown up, so its land queues a base instead of a child hut.
        kid.setAge(0);
        waitingFor(alex, kid, BuildType.BASE);
        // Saved and loaded until the land lists its finished workbench ahead of the queued base.
        while (kid.getLand().getBuildings().keySet().iterator().next().buildType != BuildType.CRAFTING_TABLE) kid.load(kid.saveWithoutId(new CompoundTag()));
        DescendantLand land = kid.getLand();
        var base = land.getBuild(BuildType.BASE);
        // While the queued base waits for its blocks, the knocked-down workbench is put back; then the base goes on.
        w.level.removeBlock(PLOT.offset(1, 0, 1), false);
        // The table handed over is what lets it rebuild the workbench it lost.
        kid.getInventory().addItem(new ItemStack(Blocks.CRAFTING_TABLE));
        assertTrue(w.tickUntil(600, () -> w.level.getBlockState(PLOT.offset(1, 0, 1)).is(Blocks.CRAFTING_TABLE)));
        // Only now gets the base's blocks, after the workbench is back.
        blocksFor(kid, base);
        assertTrue(w.tickUntil(6000, () -> land.getBuild(BuildType.BED) != null && land.getBuild(BuildType.BED).getSecond().finishedBuilding));
        placedInside(land, base, BuildType.FURNACE, Blocks.FURNACE);
        placedInside(land, base, BuildType.CHEST, Blocks.CHEST);
        placedInside(land, base, BuildType.BED, Blocks.WHITE_BED);

        kid.getInventory().addItem(new ItemStack(Items.COAL, 2));
        kid.getInventory().addItem(new ItemStack(Items.BEEF, 2));
        // The coal is the fuel and both beef must come out cooked, which shows the descendant
        // keeps using the furnace it placed.
        assertTrue(w.tickUntil(1500, () -> kid.getAmountOfItems(Items.COOKED_BEEF) == 2));
    }

    /** Behind the west wall lies a second dark room, whose floor the kid cannot reach: the torch goes in its own room. */
    @Test
    void lightsADarkRoomWithATorch() {
        // The box is stone at y 66 as a roof, with walls at x = -7, x = -3, x = 3 and z = -3, z =
        // 3. That makes a room for x -2 to 2 and a second room for x -6 to -4 behind the x = -3
        // wall.
        for (BlockPos pos : BlockPos.betweenClosed(-7, 64, -3, 3, 66, 3)) {
            if (pos.getY() == 66 || Math.abs(pos.getX()) == 3 || pos.getX() == -7 || Math.abs(pos.getZ()) == 3) w.level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        // It is spawned in the middle of the east room, whose floor it can reach.
        PlayerDescendant kid = w.spawn(RoamersModEntities.PLAYER_DESCENDANT.get(), BlockPos.ZERO.above(64));
        kid.getInventory().addItem(new ItemStack(Items.TORCH, 4));
        // Waits for the light at the kid's own block to reach at least 5.
        assertTrue(w.tickUntil(300, () -> w.level.getRawBrightness(kid.blockPosition(), 0) >= 5));
        // One of the 4 torches was placed.
        assertEquals(3, kid.getAmountOfItems(Items.TORCH));
        int inOwnRoom = 0;
        // Counts torches on the floor of its own room's interior, x and z from -2 to 2.
        for (BlockPos pos : BlockPos.betweenClosed(-2, 64, -2, 2, 64, 2)) if (w.level.getBlockState(pos).is(Blocks.TORCH)) inOwnRoom++;
        assertEquals(1, inOwnRoom);
    }

    @Test
    void creativeParentsKidFliesUnhurtAndAForeverBabyStaysSmall() {
        ServerPlayer alex = w.player("Alex", new BlockPos(0, 64, 0));
        // instabuild is the creative-mode ability; the kid follows its parent's flag.
        alex.getAbilities().instabuild = true;
        PlayerDescendant kid = born(alex);
        boolean flight = RoamersMod.CONFIG.doDescendantCreativeModeFlight, baby = RoamersMod.CONFIG.descendantForeverBaby;
        try {
            assertTrue(kid.hurt(w.level.damageSources().generic(), 1));
            RoamersMod.CONFIG.doDescendantCreativeModeFlight = true;
            // With the flight setting on, the same damage is refused.
            assertFalse(kid.hurt(w.level.damageSources().generic(), 1));
            w.tick(2);
            assertTrue(kid.isNoGravity());
            RoamersMod.CONFIG.descendantForeverBaby = true;
            // Age -2 would reach adulthood within 2 ticks; with the forever-baby setting on, it is
            // still a baby after 5.
            kid.setAge(-2);
            w.tick(5);
            assertTrue(kid.isBaby());
        } finally {
            RoamersMod.CONFIG.doDescendantCreativeModeFlight = flight;
            RoamersMod.CONFIG.descendantForeverBaby = baby;
        }
    }

    @Test
    void babyBundleIsTheCreativeTabIcon() {
        ItemStack icon = RoamersCreativeTab.ROAMERS_TAB.get().getIconItem();
        assertTrue(icon.is(RoamersModItems.BABY_BUNDLE.get()));
        // The icon stack cannot be stacked: its maximum stack size is 1.
        assertEquals(1, icon.getMaxStackSize());
    }
}
