/*
 * Drives roamer families in a test world: a courting pair producing a baby, a cancelled birth,
 * adoption and feeding, a parent calling a stray child back, and babies at play on beds, with
 * friends and with snowballs. Each test builds its roamers with the shared helper, which fixes
 * sex, a passive trait and age, then ticks until a condition holds or its tick budget runs out.
 * Several tests read the baby's play goal fields or the parent's running goals directly. The
 * babies helper counts baby roamers inside the box around the origin.
 */
package net.lorreza.roamers.social;

import static net.lorreza.roamers.social.Social.roamer;
import static net.lorreza.roamers.social.Social.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Mood;
import net.lorreza.roamers.entity.AbstractCharacter.Race;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.goals.CallChildGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

/** Courtship and birth, parents caring for their children, and children at play. */
class FamilyTest {
    final TestWorld world = new TestWorld(16);
    /**
     * The box reaches 16 blocks each way from the origin block, covering every place these tests
     * put their roamers.
     */
    final AABB around = new AABB(new BlockPos(0, 64, 0)).inflate(16);

    List<RoamerEntity> babies() {
        return world.level.getEntitiesOfClass(RoamerEntity.class, around, RoamerEntity::isBaby);
    }

    @Test
    void aFatherCourtsAMotherWithFoodAndANamedBabyIsBornBesideHer() {
        RoamerEntity father = roamer(world, 0, 0, true, false);
        RoamerEntity mother = roamer(world, 2, 0, false, false);
        // The 20 loaves end up split as asserted below: 8 stay with the father and 12 go to the
        // mother.
        father.getInventory().addItem(new ItemStack(Items.BREAD, 20));
        father.setMood(Mood.IN_LOVE, 800);
        until(world, 400, "baby born", () -> !babies().isEmpty());
        RoamerEntity baby = babies().get(0);
        assertEquals(1, babies().size());
        assertTrue(baby.isAdopted);
        assertNotNull(baby.getCustomName());
        // The delta of 1 allows for a tick of ageing between the birth and this check, as it does
        // for both cooldown ages.
        assertEquals(RoamersMod.CONFIG.babyAgeTicks, baby.getAge(), 1);
        assertTrue(baby.distanceTo(mother) < 1, "born beside the mother");
        // The child is recorded under the parent of its own sex, whichever that turns out to be.
        assertTrue((baby.isMale() ? father : mother).childrenUUIDs.contains(baby.getUUID()));
        assertEquals(RoamersMod.CONFIG.breedCooldownTicks, father.getAge(), 1);
        assertEquals(RoamersMod.CONFIG.breedCooldownTicks, mother.getAge(), 1);
        assertEquals(12, mother.getAmountOfItems(Items.BREAD), "the gift");
        assertEquals(8, father.getAmountOfItems(Items.BREAD));
    }

    @Test
    void aCancelledBirthLeavesNoBabyButPutsThePairOnCooldown() {
        RoamerEntity father = roamer(world, 0, 0, true, false);
        RoamerEntity mother = roamer(world, 2, 0, false, false);
        // The event bus is shared by every world, so matching the parent's level confines the
        // cancelling to this test's world.
        MinecraftForge.EVENT_BUS.addListener((BabyEntitySpawnEvent event) -> event.setCanceled(event.getParentA().level() == world.level));
        father.getInventory().addItem(new ItemStack(Items.BREAD, 20));
        father.setMood(Mood.IN_LOVE, 800);
        // Both ages turning positive marks the cooldown; the 20 further ticks give any baby that
        // was not really cancelled time to appear.
        until(world, 400, "cooldown", () -> father.getAge() > 0 && mother.getAge() > 0);
        world.tick(20);
        assertTrue(babies().isEmpty());
        assertEquals(12, mother.getAmountOfItems(Items.BREAD), "the gift");
    }

    @Test
    void anAdultAdoptsANearbyBabyAndFeedsIt() {
        RoamerEntity mother = roamer(world, 0, 0, false, false);
        RoamerEntity baby = roamer(world, 8, 0, true, true);
        mother.getInventory().addItem(new ItemStack(Items.BREAD, 6));
        // A single tick is enough for the mother to adopt the baby 8 blocks away and turn happy.
        world.tick(1);
        assertTrue(baby.isAdopted);
        assertEquals(List.of(baby.getUUID()), mother.childrenUUIDs);
        assertEquals(Mood.HAPPY, mother.getMood());
        until(world, 1500, "baby fed", () -> baby.getAmountOfItems(Items.BREAD) > 0);
        // The 40 further ticks let any bread in transit settle, so a total of 6 shows that none
        // was lost or duplicated.
        world.tick(40);
        assertEquals(6, mother.getAmountOfItems(Items.BREAD) + baby.getAmountOfItems(Items.BREAD));
    }

    @Test
    void aParentCallsBackAChildThatStrayedFarFromHome() {
        RoamerEntity mother = roamer(world, -14, 0, false, false);
        RoamerEntity baby = roamer(world, 15, 0, true, true);
        baby.getInventory().addItem(new ItemStack(Items.BREAD, 4));
        // After the move the baby, spawned at x 15, is about 13 blocks from the mother.
        mother.moveTo(2.5, 64, 0.5);
        until(world, 600, "child called", () -> mother.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof CallChildGoal));
        // A squared distance under 45 puts the baby within about 6.7 blocks of the mother.
        until(world, 600, "child came back", () -> baby.distanceToSqr(mother) < 45);
    }

    /** The parent's call of the moment, or null. */
    static CallChildGoal call(RoamerEntity parent) {
        return parent.goalSelector.getRunningGoals().map(g -> g.getGoal()).filter(g -> g instanceof CallChildGoal).map(g -> (CallChildGoal) g).findFirst().orElse(null);
    }

    @Test
    void aCallEndsWhereTheChildsPathEndsShortOrWhenTheChildDies() {
        RoamerEntity mother = roamer(world, -14, 0, false, false);
        RoamerEntity baby = roamer(world, 15, 0, true, true);
        mother.moveTo(2.5, 64, 0.5);
        // A fence line at x 10 from z -16 to 16 stands between the baby and the mother, so the
        // baby's path ends short of her.
        BlockPos.betweenClosed(10, 64, -16, 10, 64, 16).forEach(pos -> world.level.setBlockAndUpdate(pos, Blocks.OAK_FENCE.defaultBlockState()));
        until(world, 600, "child at the fence", () -> call(mother) != null && baby.getNavigation().isDone());
        assertFalse(call(mother).canContinueToUse());

        // With the fence gone a new call starts with the child actually walking, and killing the
        // child mid-walk must end that call too.
        BlockPos.betweenClosed(10, 64, -16, 10, 64, 16).forEach(pos -> world.level.removeBlock(pos, false));
        until(world, 600, "child coming", () -> call(mother) != null && baby.getNavigation().isInProgress());
        baby.hurt(world.level.damageSources().generic(), 1000);
        assertFalse(call(mother).canContinueToUse());
    }

    @Test
    void aBabyJumpsOnABedNearby() {
        RoamerEntity baby = roamer(world, 0, 0, true, true);
        world.level.setBlockAndUpdate(new BlockPos(5, 64, 0), Blocks.RED_BED.defaultBlockState());
        // A bed's top sits well below Y 65.5, so a Y above that means the baby is in the air over
        // the bed, and the bed must still stand afterwards.
        until(world, 2000, "jumping on the bed", () -> baby.getY() > 65.5);
        assertTrue(world.level.getBlockState(new BlockPos(5, 64, 0)).getBlock() instanceof BedBlock);
    }

    @Test
    void babiesPlayTagAndDriveABabyVillagerAlong() {
        RoamerEntity baby = roamer(world, 0, 0, true, true);
        RoamerEntity friend = roamer(world, 4, 0, false, true);
        Villager villager = world.spawn(EntityType.VILLAGER, new BlockPos(0, 64, 5));
        villager.setAge(AgeableMob.BABY_START_AGE);
        world.tick(2);
        until(world, 600, "playing", () -> baby.getAI().playGoal.currentPlayMate != null);
        // The list is rebuilt every tick from what is near, less the mate of the moment.
        until(world, 200, "both friends", () -> baby.getAI().playGoal.friends != null && baby.getAI().playGoal.friends.containsAll(List.of(friend, villager)));
        until(world, 1500, "chasing", () -> baby.getAI().playGoal.isChasing);
    }

    @Test
    void articBabiesThrowSnowballsAndDigSnowForMore() {
        RoamerEntity baby = roamer(world, 0, 0, true, true);
        roamer(world, 6, 0, false, true).setHungerLevel(10); // too hungry to play back
        baby.setRace(Race.ARTIC);
        baby.getInventory().addItem(new ItemStack(Items.SNOWBALL, 1));
        // Lays snow over the 33 by 33 area around the origin for the baby to dig.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                world.level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.SNOW.defaultBlockState());
        // Tag may be drawn instead; a break (as play takes now and then) makes it draw again.
        Runnable breaks = () -> {
            // Fires at game times 199, 399 and so on, one tick before each multiple of 200.
            if (world.level.getGameTime() % 200 == 199) baby.getAI().playGoal.playCooldown = 1;
        };
        until(world, 3000, "thrown", () -> !world.level.getEntitiesOfClass(Snowball.class, around).isEmpty(), breaks);
        assertTrue(Social.logged(world, "sound minecraft:entity.snowball.throw"));
        // The baby's only snowball has been thrown, so a count above zero can only come from dug
        // snow.
        until(world, 3000, "dug snow", () -> baby.getAmountOfItems(Items.SNOWBALL) > 0, breaks);
    }

    @Test
    void anArticBabyTooCloseToItsMateStepsAsideNotOffTowardTheOrigin() {
        RoamerEntity baby = roamer(world, 13, 0, true, true);
        roamer(world, 12, 0, false, true).setHungerLevel(10); // too hungry to play back
        baby.setRace(Race.ARTIC);
        baby.getInventory().addItem(new ItemStack(Items.SNOWBALL, 16));
        // A pen two blocks long keeps the two within 2.3 blocks of each other.
        BlockPos.betweenClosed(11, 64, -1, 14, 64, 1).forEach(pos -> {
            // Fences x 11 to 14, z -1 to 1, except x 12 and 13 on row z 0, leaving a two-block gap
            // where the pair stand.
            if (pos.getZ() != 0 || pos.getX() == 11 || pos.getX() == 14) world.level.setBlockAndUpdate(pos, Blocks.OAK_FENCE.defaultBlockState());
        });
        for (int i = 0; i < 3000; i++) {
            if (i % 200 == 199) baby.getAI().playGoal.playCooldown = 1; // a break, to draw the play anew
            world.tick(1);
            Path path = baby.getNavigation().getPath();
            // On every one of the 3000 ticks, any current path must target a point under 20 blocks
            // from the baby; the failure message names the target.
            assertTrue(path == null || path.getTarget().closerToCenterThan(baby.position(), 20), () -> "heading for " + path.getTarget());
        }
    }
}
