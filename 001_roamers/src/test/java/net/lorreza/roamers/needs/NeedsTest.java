/*
 * Drives one roamer need per test, such as eating, healing and starving, sleeping, cooking,
 * wearing armor, relations and gifts, picking up items, death and grief, by spawning roamers in a
 * fresh world and ticking it. The BeforeEach method builds that world and saves five config flags,
 * turning building, mining and crafting off; AfterEach writes all five back, since some tests also
 * change starvation and drops. Checks read roamer state, the level's event log through logged, and
 * item entities on the ground through items.
 */
package net.lorreza.roamers.needs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Mood;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Everyday needs of a roamer, each driven by its own AI as the world ticks. Building, mining and
 * crafting are switched off so that nothing else keeps the roamer busy.
 */
class NeedsTest {
    private TestWorld w;
    /**
     * Primitive copies, filled in before every test, so each test restores exactly what it found.
     */
    private boolean building, mining, crafting, starvation, dropOnDeath;

    @BeforeEach
    void world() {
        w = new TestWorld(12);
        var c = RoamersMod.CONFIG;
        building = c.allowBuilding; mining = c.allowMining; crafting = c.allowCrafting;
        starvation = c.allowStarvation; dropOnDeath = c.dropInventoryOnDeath;
        c.allowBuilding = c.allowMining = c.allowCrafting = false;
    }

    @AfterEach
    void restore() {
        var c = RoamersMod.CONFIG;
        c.allowBuilding = building; c.allowMining = mining; c.allowCrafting = crafting;
        c.allowStarvation = starvation; c.dropInventoryOnDeath = dropOnDeath;
    }

    /**
     * The inventory is emptied before the stacks are added, so counts start from exactly what is
     * passed.
     */
    private RoamerEntity roamer(int x, int z, ItemStack... items) {
        RoamerEntity r = w.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(x, 64, z));
        r.getInventory().removeAllItems();
        for (ItemStack item : items) r.getInventory().addItem(item);
        return r;
    }

    private List<ItemEntity> items(Item item) {
        // Searches within 16 blocks of the origin in x and z, wide enough for every spawn point in
        // these tests.
        return w.level.getEntitiesOfClass(ItemEntity.class, new AABB(-16, 0, -16, 16, 128, 16), i -> i.getItem().is(item));
    }

    private boolean logged(Entity e, int event) {
        // Matches the log line an entity event writes, by the entity's id and the event number.
        return w.level.getEventLog().contains("entity_event " + e.getId() + " " + event);
    }

    @Test
    void hungryRoamerEatsReadyFoodAndLeavesRawFoodUntilStarving() {
        RoamerEntity r = roamer(0, 0, new ItemStack(Items.BREAD), new ItemStack(Items.BEEF, 2));
        r.setHungerLevel(10);
        r.setSaturationLevel(0);
        assertTrue(w.tickUntil(5, () -> r.getMainHandItem().is(Items.BREAD)));
        assertTrue(w.tickUntil(100, () -> r.getHungerLevel() > 10));
        assertEquals(6.0F, r.getSaturation(), 1.0F); // bread's saturation, 5 x 0.6 x 2
        assertTrue(logged(r, 64));
        assertTrue(w.level.getEventLog().contains("sound minecraft:entity.player.burp"));
        w.tick(100);
        // Bread's nutrition is 5, so 10 + 5 = 15; at 15 the raw beef is left alone and both pieces
        // remain.
        assertEquals(15, r.getHungerLevel());
        assertEquals(0, r.getAmountOfItems(Items.BREAD));
        assertEquals(2, r.getAmountOfItems(Items.BEEF));
        // At hunger 6 the roamer eats raw beef: raw beef's nutrition is 3, so 6 + 3 = 9, and one
        // of the two pieces is gone.
        r.setHungerLevel(6);
        assertTrue(w.tickUntil(100, () -> r.getHungerLevel() > 6));
        assertEquals(9, r.getHungerLevel());
        assertEquals(1, r.getAmountOfItems(Items.BEEF));
    }

    @Test
    void fedRoamerHealsAndSpendsItsFoodWhileStarvationStopsAtOneHealth() {
        RoamerEntity r = roamer(0, 0);
        // With health 10 and some saturation, 400 ticks must raise health above 12 and use up some
        // hunger.
        r.setHealth(10);
        r.setSaturationLevel(2);
        w.tick(400);
        assertTrue(r.getHealth() > 12);
        assertTrue(r.getHungerLevel() < 20);
        // Not on Hard, starvation hurts only down to one health unless the config allows more.
        r.setHungerLevel(0);
        r.setHealth(3);
        w.tick(400);
        assertEquals(1.0F, r.getHealth());
        // Once starvation is allowed, the same zero hunger must kill it within 200 ticks.
        RoamersMod.CONFIG.allowStarvation = true;
        assertTrue(w.tickUntil(200, r::isDeadOrDying));
    }

    @Test
    void roamerSleepsInANearbyBedAtNightAndGetsUpAtDay() {
        RoamerEntity r = roamer(0, 0);
        // Facing east puts the foot west of the head: foot at (2, 64, 0), head at (3, 64, 0). The
        // foot keeps the block's default part, and only the head is set to HEAD.
        BlockState bed = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.EAST);
        BlockPos head = new BlockPos(3, 64, 0);
        w.level.setBlockAndUpdate(head.west(), bed);
        w.level.setBlockAndUpdate(head, bed.setValue(BedBlock.PART, BedPart.HEAD));
        // 13000 is night and 24000 the next morning; 37000 below is 13000 again one day later.
        w.level.setDayTime(13000);
        assertTrue(w.tickUntil(2400, r::isSleeping));
        // The roamer records the head block, not the foot, as its bed.
        assertEquals(head, r.bedPos);
        assertTrue(w.level.getBlockState(head).getValue(BedBlock.OCCUPIED));
        w.tick(5);
        assertEquals(0, r.goalSelector.getRunningGoals().count());
        w.level.setDayTime(24000);
        // It must wake within 5 ticks of morning, and waking clears the bed's occupied flag.
        assertTrue(w.tickUntil(5, () -> !r.isSleeping()));
        assertFalse(w.level.getBlockState(head).getValue(BedBlock.OCCUPIED));
        // The next night it goes back to the bed it remembers, and any hurt wakes it.
        w.level.setDayTime(37000);
        assertTrue(w.tickUntil(4800, r::isSleeping));
        r.hurt(w.level.damageSources().generic(), 1);
        // It wakes inside the hurt call itself, with no tick in between.
        assertFalse(r.isSleeping());
        assertFalse(w.level.getBlockState(head).getValue(BedBlock.OCCUPIED));
    }

    @Test
    void roamerCooksRawFoodOnACampfireAndPicksUpWhatComesOff() {
        // A pen of stone keeps the roamer within reach of what comes off the campfire.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                // Only the outer ring, where |x| or |z| is 4, gets stone, two high, making a 9 x 9
                // pen around the origin.
                if (Math.abs(x) == 4 || Math.abs(z) == 4) {
                    w.level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState());
                    w.level.setBlockAndUpdate(new BlockPos(x, 65, z), Blocks.STONE.defaultBlockState());
                }
            }
        }
        // The campfire sits 4 blocks east of where the roamer spawns at (-2, 64, 0).
        w.level.setBlockAndUpdate(new BlockPos(2, 64, 0), Blocks.CAMPFIRE.defaultBlockState());
        // Crop items are cooked only from stacks above 8.
        RoamerEntity r = roamer(-2, 0, new ItemStack(Items.BEEF, 2), new ItemStack(Items.POTATO, 8));
        assertTrue(w.tickUntil(3000, () -> r.getAmountOfItems(Items.COOKED_BEEF) == 2));
        assertEquals(0, r.getAmountOfItems(Items.BEEF));
        // The 8 potatoes are not above 8, so they stay raw.
        assertEquals(8, r.getAmountOfItems(Items.POTATO));
    }

    @Test
    void roamerWearsTheBetterArmorThrowsTheOldOutAndNeverPutsOnACurse() {
        RoamerEntity r = roamer(8, 0, new ItemStack(Items.LEATHER_CHESTPLATE));
        assertTrue(w.tickUntil(20, () -> r.getItemBySlot(EquipmentSlot.CHEST).is(Items.LEATHER_CHESTPLATE)));
        ItemStack cursed = new ItemStack(Items.IRON_HELMET);
        // Binding curse at level 1 on an iron helmet, added next to a better chestplate.
        cursed.enchant(w.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.BINDING_CURSE), 1);
        r.getInventory().addItem(new ItemStack(Items.IRON_CHESTPLATE));
        r.getInventory().addItem(cursed);
        r.setYRot(-90); // facing east, away from the world's origin
        assertTrue(w.tickUntil(20, () -> r.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE)));
        assertEquals(0, r.getAmountOfItems(Items.LEATHER_CHESTPLATE));
        // Taken before the 200 ticks, as the reference for where the thrown chestplate must land.
        Vec3 from = r.position(), look = r.getLookAngle();
        w.tick(200);
        // The roamer threw the leather itself, so it leaves it lying, in front of where it stood.
        assertEquals(1, items(Items.LEATHER_CHESTPLATE).size());
        Vec3 thrown = items(Items.LEATHER_CHESTPLATE).get(0).position().subtract(from);
        // The horizontal offset dotted with the look vector measures roughly how far ahead along
        // the look the item lies; more than half a block means in front.
        assertTrue(thrown.x * look.x + thrown.z * look.z > 0.5, thrown::toString);
        assertTrue(r.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        // Saved and loaded, the worn piece and its inventory stack are two: still one piece is thrown.
        r.getInventory().addItem(new ItemStack(Items.GOLDEN_HELMET));
        assertTrue(w.tickUntil(20, () -> r.getItemBySlot(EquipmentSlot.HEAD).is(Items.GOLDEN_HELMET)));
        // back is built from r's saved data, and r is discarded so only the copy is in the world.
        RoamerEntity back = RoamersModEntities.ROAMER.get().create(w.level);
        back.load(r.saveWithoutId(new CompoundTag()));
        r.discard();
        w.level.addFreshEntity(back);
        back.getInventory().addItem(new ItemStack(Items.DIAMOND_HELMET));
        assertTrue(w.tickUntil(20, () -> back.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET)));
        assertEquals(0, back.getAmountOfItems(Items.GOLDEN_HELMET));
    }

    @Test
    void playersHitCostsRelationAngersAndTheRoamerDrawsItsSword() {
        RoamerEntity r = roamer(0, 0, new ItemStack(Items.IRON_SWORD));
        // Both stand out of the roamer's sight range, where looking at them would hold its LOOK flag.
        ServerPlayer steve = w.player("Steve", new BlockPos(10, 64, 0));
        ServerPlayer alex = w.player("Alex", new BlockPos(-10, 64, 0));
        w.tick(20);
        r.hurt(w.level.damageSources().playerAttack(steve), 2);
        // A single player hit takes the relation to -7 and makes the roamer angry.
        assertEquals(-7, r.getRelationship(steve));
        assertTrue(r.isAngry());
        // Relation is lost even while the hits no longer land, down to the configured minimum.
        for (int i = 0; i < 20; i++) r.hurt(w.level.damageSources().playerAttack(steve), 2);
        assertEquals(RoamersMod.CONFIG.minRelationStatus, r.getRelationship(steve));
        assertEquals(18, r.getHealth());
        // The melee goal checks whether it can start at most once every 20 ticks.
        assertTrue(w.tickUntil(30, () -> r.getMainHandItem().is(Items.IRON_SWORD)));
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD, 64));
        // Set to the maximum first, so the bread gift must leave it at the cap rather than push
        // past it.
        r.setRelationship(alex, RoamersMod.CONFIG.maxRelationStatus);
        r.interact(alex, InteractionHand.MAIN_HAND);
        assertEquals(RoamersMod.CONFIG.maxRelationStatus, r.getRelationship(alex));
        CompoundTag tag = new CompoundTag();
        r.saveWithoutId(tag);
        RoamerEntity copy = RoamersModEntities.ROAMER.get().create(w.level);
        copy.load(tag);
        // The whole relations value is compared after save and load, so every player's entry must
        // survive.
        assertEquals(r.relations, copy.relations);
    }

    @Test
    void giftByHandMovesOneItemAndAnUnwantedGiftIsRefused() {
        RoamerEntity r = roamer(0, 0);
        ServerPlayer alex = w.player("Alex", new BlockPos(2, 64, 0));
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD, 3));
        assertTrue(r.interact(alex, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(2, alex.getMainHandItem().getCount());
        assertEquals(1, r.getAmountOfItems(Items.BREAD));
        // Only one of three breads moves, and the player keeps the other two.
        assertEquals(1, r.getRelationship(alex)); // for the one bread given, not the three held
        // The harmless mistake: a gift the roamer has no use for is not taken.
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK, 3));
        // PASS: the sticks stay with the player and the relation stays at 1.
        assertEquals(InteractionResult.PASS, r.interact(alex, InteractionHand.MAIN_HAND));
        assertEquals(3, alex.getMainHandItem().getCount());
        assertEquals(1, r.getRelationship(alex));
        // A cookie pleases a baby more, and its good mood wears off.
        RoamerEntity baby = roamer(-3, 0);
        baby.setBaby(true);
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COOKIE, 4));
        baby.interact(alex, InteractionHand.MAIN_HAND);
        // Relation 5 from one interaction with cookies, against 1 for the bread above.
        assertEquals(5, baby.getRelationship(alex));
        assertEquals(Mood.HAPPY, baby.getMood());
        w.tick(21);
        assertTrue(logged(baby, 68));
        // Happy falls back to neutral within 400 ticks with nothing else done.
        assertTrue(w.tickUntil(400, () -> baby.getMood() == Mood.NEUTRAL));
    }

    @Test
    void roamerPicksUpWhatAPlayerThrowsButNotUnwantedItems() {
        RoamerEntity r = roamer(0, 0);
        ServerPlayer alex = w.player("Alex", new BlockPos(2, 64, 0));
        alex.drop(new ItemStack(Items.ROTTEN_FLESH), false);
        alex.drop(new ItemStack(Items.APPLE, 4), false);
        assertTrue(w.tickUntil(400, () -> r.getAmountOfItems(Items.APPLE) == 4));
        // Relation 3 from the picked-up apples credits the player who threw them.
        assertEquals(3, r.getRelationship(alex));
        w.tick(100);
        // After 100 more ticks the flesh still lies as one item entity.
        assertEquals(1, items(Items.ROTTEN_FLESH).size());
        assertEquals(0, r.getAmountOfItems(Items.ROTTEN_FLESH));
    }

    @Test
    void deadRoamerDropsItsInventoryAndFreesItsChild() {
        RoamerEntity r = roamer(0, 0, new ItemStack(Items.BREAD), new ItemStack(Items.IRON_SWORD));
        RoamerEntity baby = roamer(3, 0);
        baby.setBaby(true);
        // Within 5 ticks the baby counts as adopted, the link the death then breaks.
        assertTrue(w.tickUntil(5, () -> baby.isAdopted));
        r.hurt(w.level.damageSources().generic(), 100);
        w.tick(1);
        // One tick after a 100-damage hit, the bread lies within a block of the dead roamer's
        // body.
        assertTrue(items(Items.BREAD).get(0).distanceTo(r) < 1);
        assertEquals(1, items(Items.IRON_SWORD).size());
        assertFalse(baby.isAdopted);
        // With drops switched off a roamer keeps its things, but a bandit always drops.
        RoamersMod.CONFIG.dropInventoryOnDeath = false;
        // The keeper and the bandit stand at opposite corners, both inside the box that items
        // searches.
        RoamerEntity keeper = roamer(-8, -8, new ItemStack(Items.EMERALD));
        BanditEntity bandit = w.spawn(RoamersModEntities.BANDIT.get(), new BlockPos(8, 64, 8));
        bandit.getInventory().removeAllItems(); // one bandit in 28 carries an emerald as treasure
        bandit.getInventory().addItem(new ItemStack(Items.GOLD_INGOT));
        keeper.hurt(w.level.damageSources().generic(), 100);
        bandit.hurt(w.level.damageSources().generic(), 100);
        w.tick(1);
        // No emerald on the ground: with drops off the keeper kept it, while the bandit's gold
        // ingot still fell.
        assertTrue(items(Items.EMERALD).isEmpty());
        assertEquals(1, items(Items.GOLD_INGOT).size());
    }

    @Test
    void parentWhoseBabyDiesBecomesDepressed() {
        RoamerEntity parent = roamer(0, 0);
        RoamerEntity baby = roamer(3, 0);
        baby.setBaby(true);
        // Within 5 ticks the parent lists the baby's UUID among its children and is happy.
        assertTrue(w.tickUntil(5, () -> parent.childrenUUIDs.contains(baby.getUUID())));
        assertEquals(Mood.HAPPY, parent.getMood());
        baby.hurt(w.level.damageSources().generic(), 100);
        // A deadly hit to the baby must make the parent depressed within 5 ticks and empty its
        // children list.
        assertTrue(w.tickUntil(5, parent::isDepressed));
        assertTrue(parent.childrenUUIDs.isEmpty());
        w.tick(21);
        assertTrue(logged(parent, 66));
    }
}
