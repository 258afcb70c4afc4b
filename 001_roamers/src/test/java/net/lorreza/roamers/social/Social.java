package net.lorreza.roamers.social;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Traits;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Set-up shared by the social tests: roamers of a known sex, calm trait and age, and waiting on the world. */
final class Social {
    private Social() {
    }

    /** A roamer from the spawn egg with an empty inventory; a baby is made one day old. */
    static RoamerEntity roamer(TestWorld world, int x, int z, boolean male, boolean baby) {
        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(x, 64, z));
        roamer.setMale(male);
        roamer.setTrait(Traits.PASSIVE);
        roamer.getInventory().removeAllItems();
        if (baby) roamer.setAge(AgeableMob.BABY_START_AGE);
        return roamer;
    }

    /** Ticks the world until {@code done} holds, at most {@code ticks} times. */
    static void until(TestWorld world, int ticks, String what, BooleanSupplier done) {
        until(world, ticks, what, done, () -> {});
    }

    /** The same, running {@code beforeEachTick} (a player's doings, say) before every tick. */
    static void until(TestWorld world, int ticks, String what, BooleanSupplier done, Runnable beforeEachTick) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) {
            beforeEachTick.run();
            world.tick(1);
        }
        assertTrue(done.getAsBoolean(), what);
    }

    /** The player steps up beside {@code whom} whenever it is farther than {@code near}. */
    static Runnable staysNear(Player player, Entity whom, double near) {
        return () -> {
            if (whom.distanceTo(player) > near) player.moveTo(whom.getX() + 2, whom.getY(), whom.getZ());
        };
    }

    static boolean logged(TestWorld world, String event) {
        return world.level.getEventLog().contains(event);
    }
}
