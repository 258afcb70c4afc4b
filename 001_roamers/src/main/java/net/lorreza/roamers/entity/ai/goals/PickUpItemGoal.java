/*
 * Collects nearby dropped items one at a time. canUse gathers every item entity in range that
 * passes shouldTake, and start aims at the first one. doTick walks to the target and picks it up,
 * switching to the next listed item every 120 ticks. The goal ends once an item is taken, when the
 * target disappears or becomes null, or after 300 ticks on one target.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Predicate;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;

public class PickUpItemGoal extends ControlledTickGoal {

    protected PlayerLikeCharacter chr;
    private final double speed;

    protected List<ItemEntity> loot;
    protected ListIterator<ItemEntity> lootIterator;

    protected Predicate<ItemEntity> shouldTake;

    protected int tryTicks;

    public PickUpItemGoal(PlayerLikeCharacter chr, double speedModifier) {
        super(chr);
        this.chr = chr;
        this.speed = speedModifier;

        // Skips items whose owner is this character, items out of sight, unwanted items and items
        // that would not fit.
        shouldTake = item -> item != null && (item.getOwner() == null || !item.getOwner().getUUID().equals(chr.getUUID())) && this.chr.hasLineOfSight(item) && this.chr.wantsToPickUp(item.getItem()) && this.chr.getInventory().canAddItem(item.getItem());
        loot = null;

        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (chr.lootToPickUp != null && chr.lootToPickUp.isRemoved()) {
            chr.lootToPickUp = null;
        }

        // Searches the bounding box grown 6.25 blocks sideways and 3.25 up and down. The list
        // stays fixed until the next canUse.
        loot = this.chr.plkLevel().getEntitiesOfClass(ItemEntity.class, this.chr.getBoundingBox().inflate(6.25, 3.25, 6.25),
                shouldTake);

        return !loot.isEmpty();
    }

    @Override
    public void start() {
        lootIterator = loot.listIterator();
        chr.lootToPickUp = lootIterator.next();
        tryTicks = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }

    @Override
    public void stop() {
        loot = null;
        chr.lootToPickUp = null;
        tryTicks = 0;
    }

    @Override
    public boolean canContinueToUse() {
        // The 300-tick limit only applies when there is no further item to switch to, since
        // switching at 120 resets tryTicks.
        return !loot.isEmpty() && chr.lootToPickUp != null && !chr.lootToPickUp.isRemoved() && tryTicks < 300;
    }

    @Override
    public void doTick() {
        if (chr.lootToPickUp != null && !chr.lootToPickUp.isRemoved()) {
            // A distance squared of 5 means within about 2.24 blocks. The path must also be
            // finished and the pickup delay over.
            if (chr.distanceToSqr(chr.lootToPickUp) <= 5.0 && chr.getNavigation().isDone()
                    && !chr.lootToPickUp.hasPickUpDelay() && chr.getInventory().canAddItem(chr.lootToPickUp.getItem())) {
                chr.pickUpItem(chr.lootToPickUp);
                chr.lootToPickUp = null;
                return;
            }

            if (chr.getInventory().canAddItem(chr.lootToPickUp.getItem()) && chr.hasLineOfSight(chr.lootToPickUp)) {
                TaskUtils.lookAndMoveTo(chr, chr.lootToPickUp, this.speed, false);
            }
        }

        tryTicks++;

        // Give up on the current item after a while and move on to the next one
        if (tryTicks > 120 && lootIterator.hasNext()) {
            ItemEntity itemEnt = lootIterator.next();
            // A next item that is out of sight leaves the target null, which ends the goal at the
            // next continue check.
            chr.lootToPickUp = chr.hasLineOfSight(itemEnt) ? itemEnt : null;
            tryTicks = 0;
        }
    }

    @Override
    public void doUpdateTick() {

    }
}
