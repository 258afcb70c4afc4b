/*
 * Checks how roamers treat players according to relationship values: feeding a hungry friend,
 * defending a friend hurt by a zombie, attacking a disliked player, guarding farm animals, and
 * reacting when they or a baby are hit. Relationships are set directly, and hits go through the
 * level's damage sources so the roamer sees a player or mob as their cause. Players are moved with
 * staysNear before ticks so a wait never loses them out of range. Assertions read targets, moods,
 * relationship numbers and the level's event log.
 */
package net.lorreza.roamers.social;

import static net.lorreza.roamers.social.Social.logged;
import static net.lorreza.roamers.social.Social.roamer;
import static net.lorreza.roamers.social.Social.staysNear;
import static net.lorreza.roamers.social.Social.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Mood;
import net.lorreza.roamers.entity.AbstractCharacter.Traits;
import net.lorreza.roamers.entity.PlayerLikeCharacter.Activity;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Roamers feed and defend their friends, attack their enemies, and hit back. */
class FriendsTest {
    final TestWorld world = new TestWorld(24);

    ServerPlayer alex(int x, int z) {
        return world.player("Alex", new BlockPos(x, 64, z));
    }

    @Test
    void aRoamerThrowsReadyFoodToAHungryFriend() {
        RoamerEntity roamer = roamer(world, 0, 0, true, false);
        roamer.getInventory().addItem(new ItemStack(Items.BEEF, 10));
        roamer.getInventory().addItem(new ItemStack(Items.BREAD, 10));
        ServerPlayer alex = alex(6, 0);
        roamer.setRelationship(alex, 100);
        // The food level is set through the player's save data; 10 is half of the full 20, which
        // the test relies on to make Alex hungry.
        CompoundTag hungry = new CompoundTag();
        hungry.putInt("foodLevel", 10);
        alex.getFoodData().readAdditionalSaveData(hungry);
        until(world, 2000, "bread given", () -> alex.getInventory().countItem(Items.BREAD) > 0, staysNear(alex, roamer, 8));
        world.tick(40);
        // After 40 further ticks for thrown bread to be picked up, all 10 loaves are accounted for
        // between the two.
        assertEquals(10, roamer.getAmountOfItems(Items.BREAD) + alex.getInventory().countItem(Items.BREAD));
        assertEquals(0, alex.getInventory().countItem(Items.BEEF), "raw food is kept");
    }

    @Test
    void aRoamerGoesForWhatHurtItsBestFriend() {
        RoamerEntity roamer = roamer(world, 0, 0, true, false);
        ServerPlayer alex = alex(4, 0);
        roamer.setRelationship(alex, 60);
        Zombie zombie = world.spawn(EntityType.ZOMBIE, new BlockPos(12, 64, 0));
        alex.hurt(world.level.damageSources().mobAttack(zombie), 1);
        until(world, 80, "zombie targeted", () -> roamer.getTarget() == zombie);
        // The roamer was never hurt itself, so its target can only come from the harm done to its
        // friend.
        assertNull(roamer.getLastHurtByMob());
        assertEquals(Activity.COMBAT, roamer.getCurrentActivity());
    }

    @Test
    void aRoamerAttacksAnEnemyPlayer() {
        RoamerEntity roamer = roamer(world, 0, 0, true, false);
        ServerPlayer alex = alex(5, 0);
        roamer.setRelationship(alex, -50);
        until(world, 400, "enemy hit", () -> alex.getLastHurtByMob() == roamer);
    }

    @Test
    void onlyAStrangerWhoHurtItsFarmAnimalsBecomesATarget() {
        RoamerEntity roamer = roamer(world, 0, 0, true, false);
        ServerPlayer alex = alex(5, 0);
        ServerPlayer sam = world.player("Sam", new BlockPos(-5, 64, 0));
        roamer.setRelationship(alex, 30);
        Cow cow = world.spawn(EntityType.COW, new BlockPos(3, 64, 3));
        roamer.farmAnimals.add(cow);
        roamer.getInventory().addItem(new ItemStack(Items.BREAD, 10));
        cow.hurt(world.level.damageSources().playerAttack(alex), 1);
        // Sixty ticks without a target show that a friend at 30 who hurt the cow is let off.
        world.tick(60);
        assertNull(roamer.getTarget(), "a friend is spared");
        cow.hurt(world.level.damageSources().playerAttack(sam), 1);
        until(world, 60, "stranger targeted", () -> roamer.getTarget() == sam);
    }

    @Test
    void aRoamerHitByAPlayerTurnsAngryAndHitsBack() {
        RoamerEntity roamer = roamer(world, 0, 0, true, false);
        ServerPlayer alex = alex(2, 0);
        world.tick(40);
        roamer.hurt(world.level.damageSources().playerAttack(alex), 2);
        assertEquals(-7, roamer.getRelationship(alex));
        assertEquals(Mood.ANGRY, roamer.getMood());
        // Alex keeps after it and hits it again while it is not fighting him.
        until(world, 300, "hit back", () -> alex.getLastHurtByMob() == roamer, () -> {
            // Every 20 ticks while the roamer is not after him, Alex is put 2 blocks beside it (a
            // range of 0 always moves him) and hits it for 1.
            if (world.level.getGameTime() % 20 == 0 && roamer.getTarget() != alex) {
                staysNear(alex, roamer, 0).run();
                roamer.hurt(world.level.damageSources().playerAttack(alex), 1);
            }
        });
    }

    @Test
    void aBabyHitByAPlayerTurnsTheAdultsAroundAgainstThePlayer() {
        RoamerEntity baby = roamer(world, 0, 0, true, true);
        RoamerEntity mother = roamer(world, 5, 0, false, false);
        RoamerEntity neighbour = roamer(world, 0, -5, true, false);
        // Marking the baby adopted and listing it among the mother's children makes her its parent
        // for the reactions checked below.
        baby.isAdopted = true;
        mother.childrenUUIDs.add(baby.getUUID());
        ServerPlayer alex = alex(1, 1);
        world.tick(2);
        baby.hurt(world.level.damageSources().playerAttack(alex), 2);
        // Within 10 ticks both adults must target Alex; the mother reacts harder than the
        // neighbour, at -20 and furious against -10 and angry.
        until(world, 10, "adults alerted", () -> mother.getTarget() == alex && neighbour.getTarget() == alex);
        assertEquals(-20, mother.getRelationship(alex));
        assertEquals(Mood.FURIOUS, mother.getMood());
        assertEquals(-10, neighbour.getRelationship(alex));
        assertEquals(Mood.ANGRY, neighbour.getMood());
    }

    @Test
    void aBabyRunsCryingFromAPlayerItFears() {
        RoamerEntity baby = roamer(world, 0, 0, true, true);
        ServerPlayer alex = alex(9, 0);
        baby.setRelationship(alex, -15);
        world.tick(30);
        // The log entry is matched as an exact string built from the baby's entity id.
        String cry = "entity_event " + baby.getId() + " 42";
        // Alex keeps coming up to the baby until it cries.
        until(world, 600, "cried", () -> logged(world, cry), staysNear(alex, baby, 6));
        assertTrue(baby.isSprinting(), "running away");
    }

    @Test
    void aHotHeadedOrBraveBabyRunsTooWhileStillHealthy() {
        // The same check runs for both traits, with the babies 24 blocks apart on opposite sides
        // of the origin and each with its own player named after the trait.
        for (Traits trait : new Traits[] {Traits.HOTHEAD, Traits.BRAVE}) {
            int x = trait == Traits.HOTHEAD ? -12 : 12;
            RoamerEntity baby = roamer(world, x, 0, true, true);
            baby.setTrait(trait);
            ServerPlayer feared = world.player(trait.name(), new BlockPos(x + 5, 64, 0));
            baby.setRelationship(feared, -15);
            until(world, 600, trait + " baby running away", baby::isSprinting, staysNear(feared, baby, 6));
        }
    }
}
