/*
 * Targets whoever last hurt a nearby player the character counts as a best friend. m_8036_ takes
 * the first player in a box grown by 12, 8 and 12, sets toDefend when isBestFriend holds, then
 * runs the base nearest-target search. The goal keeps going while the relationship with toDefend
 * is at least 20 and the target still passes m_26150_.
 */
package net.lorreza.roamers.entity.ai;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public class DefendFriendsGoal extends NearestAttackableTargetGoal {
    protected final AbstractCharacter chr;
    protected Player toDefend;
    /**
     * toDefend must be set before this predicate runs; m_8036_ assigns it ahead of the base
     * search.
     */
    protected Predicate<LivingEntity> condition = (entity) -> {
        return entity == this.toDefend.m_21188_();
    };

    public DefendFriendsGoal(AbstractCharacter chr) {
        super(chr, LivingEntity.class, false);
        this.chr = chr;
        // The nearest-entity search tests only f_26051_, so the attacker condition goes there too.
        this.f_26051_.m_26888_(this.condition);
    }

    public boolean m_8036_() {
        List<Player> list = this.chr.f_19853_.m_45976_(Player.class, this.chr.m_20191_().m_82377_(12.0F, 8.0F, 12.0F));
        if (!list.isEmpty()) {
            // Only the list's first player is checked; if that player is not a best friend, no
            // other player is tried.
            Player maybeFriend = list.get(0);
            if (this.chr.isBestFriend(maybeFriend)) {
                this.toDefend = maybeFriend;
                // The base search fills f_26050_, and the overridden m_26150_ then tests it again,
                // adding the m_6162_ check and the attacker condition.
                return super.m_8036_() && this.m_26150_(this.f_26050_, this.f_26051_);
            }
        }

        return false;
    }

    public boolean m_8045_() {
        // toDefend is never cleared, so this check always uses the last player assigned in
        // m_8036_.
        return this.toDefend != null && this.chr.getRelationship(this.toDefend) >= 20 && this.m_26150_(this.f_26050_, this.f_26051_);
    }

    protected boolean m_26150_(@Nullable LivingEntity ent, TargetingConditions targetConditions) {
        // Two rules are added on top of the base check: the defender's m_6162_ must be false, and
        // the entity must be toDefend's m_21188_ result.
        return !this.chr.m_6162_() && super.m_26150_(ent, targetConditions) && this.condition.test(ent);
    }
}
