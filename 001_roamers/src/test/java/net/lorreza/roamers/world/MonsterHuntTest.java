/*
 * Checks which characters monsters target under the static config flags: by default a zombie goes
 * for the player descendant, and with roamer attacks allowed a zombie goes for the roamer while an
 * enderman stays idle. With all attacks allowed, a piglin brute goes for a roamer in a golden
 * helmet while a plain piglin does not. The one test runs these phases in order in a single world,
 * discarding earlier hunters between them. Because the config is shared static state, the finally
 * block resets both flags whatever the outcome.
 */
package net.lorreza.roamers.world;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Monsters joining the level get target goals against the characters the config allows. */
class MonsterHuntTest {
    static <T extends Mob> T join(TestWorld world, EntityType<T> type, int x) {
        T mob = type.create(world.level);
        // Placing the mob at x + 0.5 and 0.5 centres it on the block before it is added as a fresh
        // entity, which joins it to the level.
        mob.moveTo(x + 0.5, 64, 0.5, 0, 0);
        world.level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void monstersHuntTheCharactersTheConfigAllows() {
        TestWorld world = new TestWorld(16);
        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(0, 64, 0));
        PlayerDescendant descendant = world.spawn(RoamersModEntities.PLAYER_DESCENDANT.get(), new BlockPos(-6, 64, 0));
        Mob zombie = join(world, EntityType.ZOMBIE, 4);
        world.tick(60);
        assertSame(descendant, zombie.getTarget(), "by default only descendants are hunted");

        descendant.discard();
        zombie.discard();
        // Target goals are given as a monster joins, so the monsters checked after each flag
        // change are freshly joined ones.
        RoamersMod.CONFIG.allowRoamerMonsterAttacks = true;
        try {
            Mob hunter = join(world, EntityType.ZOMBIE, 5);
            Mob enderman = join(world, EntityType.ENDERMAN, 3);
            world.tickUntil(200, () -> hunter.getTarget() == roamer);
            assertSame(roamer, hunter.getTarget());
            assertNull(enderman.getTarget(), "neutral monsters are left alone");

            hunter.discard();
            // The roamer stands at the origin, 4 blocks from each piglin, so both have the same
            // chance to see it.
            roamer.moveTo(0.5, 64, 0.5); // back from any chase, between the two piglins
            roamer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
            RoamersMod.CONFIG.allowAllMonsterAttacks = true;
            Mob piglin = join(world, EntityType.PIGLIN, 4);
            Mob brute = join(world, EntityType.PIGLIN_BRUTE, -4);
            world.tickUntil(200, () -> brute.getTarget() == roamer);
            assertSame(roamer, brute.getTarget());
            assertNull(piglin.getTarget(), "piglins spare gold wearers");
        } finally {
            RoamersMod.CONFIG.allowRoamerMonsterAttacks = false;
            RoamersMod.CONFIG.allowAllMonsterAttacks = false;
        }
    }
}
