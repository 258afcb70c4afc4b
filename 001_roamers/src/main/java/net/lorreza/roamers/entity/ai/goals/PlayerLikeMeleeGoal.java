/*
 * Adds to the vanilla melee goal by equipping a melee weapon from the inventory, sprinting during
 * the fight and keeping some combative babies out of fights until their health is high.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.item.ItemStack;

public class PlayerLikeMeleeGoal extends MeleeAttackGoal {
    protected PlayerLikeCharacter chr;
    private final double speed;
    private ItemStack weapon;
    public PlayerLikeMeleeGoal(PlayerLikeCharacter chr, double speed, boolean followingTargetEvenIfNotSeen) {
        super(chr, speed, followingTargetEvenIfNotSeen);
        this.chr = chr;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean canUse() {
        if (chr.isBaby() && (chr.isHotHead() || chr.hasFightingTraits())) {
            // A hot-headed baby needs more than 18 health and other fighting babies more than 14;
            // for example, a hot-head at 16 will not attack.
            return chr.getHealth() > (chr.isHotHead() ? 18 : 14) && super.canUse();
        }
        return super.canUse();
    }

    public void start() {
        this.weapon = chr.getMeleeWeaponsInInventory();
        // The check compares references, so only the shared EMPTY instance skips equipping.
        if (this.weapon != ItemStack.EMPTY) chr.setItemSlot(EquipmentSlot.MAINHAND, this.weapon);
        if (chr != null) chr.sprint(true);
        super.start();
    }

    public void tick() {
        // The weapon is looked up again every tick, and the main hand is reset whenever it holds a
        // different stack object, except while eating.
        this.weapon = chr.getMeleeWeaponsInInventory();
        if (chr.getMainHandItem() != this.weapon && !chr.eating) chr.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        super.tick();
    }

    public void stop() {
        if (chr != null) chr.sprint(false);
        this.weapon = null;
        super.stop();
    }
}
