/*
 * Picks the nearest player the character counts as an enemy and makes that player its target.
 * m_8036_ runs only when the allowEnemyAggression config is on and the character's m_6162_ is
 * false, and it calls findTarget to fill target. m_8056_ then passes that player to m_6710_. The
 * search list and targetConditions share the same isEnemy predicate.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class AttackEnemyGoal extends TargetGoal {
    protected final AbstractCharacter chr;
    protected Player target;
    protected Predicate<LivingEntity> predicate;
    protected TargetingConditions targetConditions;

    public AttackEnemyGoal(AbstractCharacter chr) {
        super(chr, true, false);
        this.chr = chr;
        // The cast to Player holds because the predicate only receives players from the
        // Player.class query in findTarget.
        this.predicate = (plr) -> {
            return this.chr.isEnemy((Player)plr);
        };
        // The range comes from m_7623_, the same distance findTarget uses to size its search box.
        this.targetConditions = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_26888_(this.predicate);
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    public boolean m_8036_() {
        if (RoamersMod.CONFIG.allowEnemyAggression && !this.chr.m_6162_()) {
            this.findTarget();
            return this.target != null;
        } else {
            return false;
        }
    }

    public void m_8056_() {
        this.chr.m_6710_(this.target);
        super.m_8056_();
    }

    protected AABB getTargetSearchArea(double distance) {
        // The box grows by the full distance on x and z but only 4.0 vertically, so players far
        // above or below are never found.
        return this.chr.m_20191_().m_82377_(distance, 4.0D, distance);
    }

    public void findTarget() {
        // From players in the box that pass isEnemy, this keeps the one nearest the character's x,
        // m_20188_ height and z that also meets targetConditions. It is null when none qualify.
        this.target = this.chr.f_19853_.m_45982_(this.chr.f_19853_.m_6443_(Player.class, this.getTargetSearchArea(this.m_7623_()), this.predicate), this.targetConditions, this.chr, this.chr.m_20185_(), this.chr.m_20188_(), this.chr.m_20189_());
    }
}
