/*
 * Runs a melee attack while keeping the stack from getMeleeWeaponsInInventory in the character's
 * main hand and toggling sprint for player-like characters. m_8056_ equips the weapon and starts
 * sprinting, m_8037_ re-equips on each call unless the character is eating, and m_8041_ stops
 * sprinting and drops the cached weapon before the base goal stops.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.item.ItemStack;

public class AbstractCharacterMeleeGoal extends MeleeAttackGoal {
    protected AbstractCharacter chr;
    private double speed;
    private ItemStack weapon;

    public AbstractCharacterMeleeGoal(AbstractCharacter chr, double speed, boolean followingTargetEvenIfNotSeen) {
        super(chr, speed, followingTargetEvenIfNotSeen);
        this.chr = chr;
        this.speed = speed;

        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public void m_8056_() {
        this.weapon = chr.getMeleeWeaponsInInventory();
        // f_41583_ as the result means no weapon was found, so the main hand is left as it is.
        if (this.weapon != ItemStack.f_41583_) this.chr.m_8061_(EquipmentSlot.MAINHAND, weapon);
        if (this.chr instanceof PlayerLikeCharacter plrlike) plrlike.sprint(true);
        super.m_8056_();
    }

    @Override
    public void m_8037_() {
        this.weapon = chr.getMeleeWeaponsInInventory();
        // The reference comparison replaces the held stack whenever it is a different object, even
        // an equal one. While eating, the hand is left untouched.
        if (chr.m_21205_() != this.weapon && !((PlayerLikeCharacter) this.chr).eating) this.chr.m_8061_(EquipmentSlot.MAINHAND, weapon);
        super.m_8037_();
    }

    @Override
    public void m_8041_() {
        if (this.chr instanceof PlayerLikeCharacter plrlike) plrlike.sprint(false);
        this.weapon = null;
        super.m_8041_();
    }
}
