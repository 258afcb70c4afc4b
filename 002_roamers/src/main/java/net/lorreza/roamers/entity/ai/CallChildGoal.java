/*
 * Draws a parent back toward its first recorded child once that child has wandered off. m_8036_
 * resolves the first entry of childrenUUIDs through getNearestChildByUUID and accepts the child
 * when its m_5803_ is false and its distance value to the parent is at least 45.0. While the goal
 * runs, the two face each other and the child walks to the parent at 0.9 until that distance value
 * is 3.0 or less.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.minecraft.world.entity.ai.goal.Goal;

public class CallChildGoal extends Goal {
    protected final AbstractCharacter chr;
    protected AbstractCharacter baby;

    public CallChildGoal(AbstractCharacter chr) {
        this.chr = chr;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        if (this.chr.m_6162_()) return false;
        else if (this.chr.childrenUUIDs != null && !this.chr.childrenUUIDs.isEmpty()) {
            // Only the first UUID is looked at; if it resolves to null, the goal does not start
            // even when other children exist.
            AbstractCharacter maybeBaby = this.chr.getNearestChildByUUID(this.chr.childrenUUIDs.get(0), true);
            if (maybeBaby != null && !maybeBaby.m_5803_() && !(maybeBaby.m_20280_(this.chr) < 45.0)) {
                this.baby = maybeBaby;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        return this.baby != null && !this.baby.m_5803_() && !(this.baby.m_20280_(this.chr) <= 3.0);
    }

    public void m_8056_() {
        if (this.baby != null) {
            // Both paths are cleared on start so earlier movement gives way to the move order
            // m_8037_ issues on each call.
            this.chr.m_21573_().m_26573_();
            this.baby.m_21573_().m_26573_();
        }

    }

    public void m_8037_() {
        if (this.baby != null) {
            this.chr.m_21563_().m_148051_(this.baby);
            this.baby.m_21563_().m_148051_(this.chr);
            this.baby.m_21573_().m_5624_(this.chr, 0.9D);
        }

    }

    public void m_8041_() {
        this.baby = null;
    }
}
