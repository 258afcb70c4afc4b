/*
 * Makes a character find a nearby bed and bounce on it while its m_6162_ and the level's m_46461_
 * hold and it isn't hungry. m_8036_ runs findBed, which stores the first bed found; m_8037_ then
 * walks to it and jumps once standing on a bed block. The goal continues only while that position
 * still holds a BedBlock, and m_8041_ resets bed, jumpTick and verticalSearchStart.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.BedBlock;

public class BabyPlayGoal extends Goal {
    protected final PlayerLikeCharacter baby;
    protected BlockPos bed;
    protected int jumpTick = 0;
    private int verticalSearchStart = 0;

    public BabyPlayGoal(PlayerLikeCharacter baby) {
        this.baby = baby;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    public boolean m_8036_() {
        return this.baby.m_6162_() && this.baby.f_19853_.m_46461_() && !this.baby.isHungry() && this.findBed();
    }

    public boolean m_8045_() {
        return this.baby.m_6162_() && this.baby.f_19853_.m_46461_() && !this.baby.isHungry() && this.bed != null && this.baby.f_19853_.m_8055_(this.bed).m_60734_() instanceof BedBlock;
    }

    public void m_8056_() {
        this.baby.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    public void m_8037_() {
        if (this.bed != null) {
            // jumpTick counts down on every call. Once at 0 or below, the character either jumps
            // and resets it to 15, or it stays at or below 0 and the path to the bed is reissued
            // on each call until a bed is underfoot.
            --this.jumpTick;
            if (this.jumpTick <= 0) {
                if (this.baby.m_20075_().m_60734_() instanceof BedBlock) {
                    this.baby.jump();
                    this.jumpTick = 15;
                } else this.baby.m_21573_().m_26519_(this.bed.m_123341_(), this.bed.m_123342_(), this.bed.m_123343_(), 0.9D);
            }
        }
    }

    public void m_8041_() {
        this.bed = null;
        this.verticalSearchStart = 0;
        this.jumpTick = 0;
    }

    protected boolean findBed() {
        int searchRadius = 12;
        int maxY = 3;
        BlockPos bpos = this.baby.m_20183_();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        // y runs 0, 1, -1, 2, -2, 3, -3 from verticalSearchStart: positives are negated and
        // non-positives map to 1 - y, and the next value, 4, ends the loop.
        for(int y = this.verticalSearchStart; y <= maxY; y = y > 0 ? -y : 1 - y) {
            for(int radius = 0; radius < searchRadius; ++radius) {
                // dx follows the same 0, 1, -1, 2, -2 order. For dx strictly inside the ring, dz
                // starts at radius and visits only ±radius, so each radius checks just the
                // square's edge, and radius 0 checks the centre alone.
                for(int dx = 0; dx <= radius; dx = dx > 0 ? -dx : 1 - dx) {
                    for(int dz = dx < radius && dx > -radius ? radius : 0; dz <= radius; dz = dz > 0 ? -dz : 1 - dz) {
                        // The checked block sits one below the offset and must be a BedBlock with
                        // m_46859_ true for the block above it.
                        mutable.m_122154_(bpos, dx, y - 1, dz);
                        if (this.baby.f_19853_.m_8055_(mutable).m_60734_() instanceof BedBlock && this.baby.f_19853_.m_46859_(mutable.m_7494_())) {
                            // bed holds the mutable object itself; nothing changes it after the
                            // immediate return.
                            this.bed = mutable;
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
