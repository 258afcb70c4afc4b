/*
 * Targets whichever entity last hurt a nearby protected player, and puts the character into combat
 * while the goal runs. canUse fills toDefend before the base target search in super.canUse runs,
 * because the shared condition predicate reads it. Starting needs a baby player, a best friend, or
 * a descendant's own parent. Staying on the target needs only ordinary friendship.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/**
 * AI goal that allows the character to exact revenge on those who attack their
 * friends.
 */
public class DefendFriendsGoal extends NearestAttackableTargetGoal<LivingEntity>
{
    protected final PlayerLikeCharacter chr;
    protected Player toDefend;
    
    /**
     * Matches only the entity that last hurt toDefend, and it is evaluated at each test, so it
     * always reads the current toDefend.
     */
    protected Predicate<LivingEntity> condition = entity -> entity == toDefend.getLastHurtByMob();

    public DefendFriendsGoal(PlayerLikeCharacter chr)
    {
        super(chr, LivingEntity.class, false);
        this.chr = chr;
        // The search for the nearest entity tests only targetConditions, so the attacker
        // condition goes there too.
        this.targetConditions.selector(condition);
    }

    @Override
    public boolean canUse()
    {
        // Only the first player returned from a box grown by 12, 8 and 12 blocks is considered,
        // which need not be the closest one.
        List<Player> list = chr.level().getEntitiesOfClass(Player.class, chr.getBoundingBox().inflate(12D, 8D, 12D));
        if (!list.isEmpty())
        {
            Player maybeFriend = list.get(0);
            if (maybeFriend.isBaby() || chr.isBestFriend(maybeFriend) || chr instanceof PlayerDescendant desc
                    && (!desc.hatesParent() && (desc.getOwner() != null && desc.getOwner().is(maybeFriend))))
            {
                toDefend = maybeFriend;
                // The base check stores the nearest entity passing targetConditions in target.
                // canAttack then re-checks that entity, including that the character is not a
                // baby.
                return super.canUse() && canAttack(target, targetConditions);
            }
        }
        return false;
    }

    @Override
    public void start()
    {
        super.start();
        // Combat activity lasts exactly as long as the goal runs, and stop sets the character back
        // to idle.
        chr.setCurrentActivity(PlayerLikeCharacter.Activity.COMBAT);
    }

    @Override
    public void stop()
    {
        super.stop();
        chr.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    public boolean canContinueToUse()
    {
        // Looser than canUse: any friend keeps the defence going, provided the target is still
        // attackable and is still that friend's last attacker.
        return toDefend != null && (toDefend.isBaby() || chr.isFriend(toDefend))
                && canAttack(target, targetConditions);
    }
    
    @Override
    protected boolean canAttack(@Nullable LivingEntity ent, TargetingConditions targetConditions)
    {
        // Baby characters never defend. The attacker test runs on top of the base checks, so a
        // chosen target is dropped once the friend is hurt by someone else.
        return !chr.isBaby() && super.canAttack(ent, targetConditions) && condition.test(ent);
    }
}
