/*
 * Lets a character carry a share of its food to a hungry player it likes and toss it over. A
 * descendant with an owning player gives only to that owner, depending on its trait and feelings.
 * Other characters take the first nearby player found, if that player is a baby or a friend.
 * canUse sets friend before calling findGift, because findGift reads it. doTick walks the
 * character within reach and then halts it, and doUpdateTick throws the gift and removes it from
 * the inventory. Clearing gift and friend after the throw ends the goal through canContinueToUse.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;

/**
 * Basic AI goal that gives food items to friendly players a character likes.
 */
public class GiveToFriendsGoal extends ControlledTickGoal
{
    protected final PlayerLikeCharacter chr;
    protected Player friend;
    protected ItemStack gift; // item to give, if there is one

    public GiveToFriendsGoal(PlayerLikeCharacter chr)
    {
        super(chr);
        this.chr = chr;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse()
    {
        if (chr.isAggressive())
            return false;

        if (chr instanceof PlayerDescendant descendant && descendant.getOwner() instanceof Player player)
        {
            // Greedy descendants never give.
            if (descendant.getTrait() == AbstractCharacter.Traits.GREEDY)
                return false;

            // Loyal and friendly descendants still give to a parent they hate; descendants with
            // other traits do not.
            if (descendant.getTrait() != AbstractCharacter.Traits.LOYAL
                    && descendant.getTrait() != AbstractCharacter.Traits.FRIENDLY
                    && descendant.hatesParent())
                return false;

            friend = player;
            gift = findGift();

            // The chance grows with the relationship: with a relationship of 100, 100 / 4 is 25,
            // so draws 0 to 25 pass, 26 in 100.
            return !chr.isInBadMood() && gift != null
                    && chr.plkLevel().getRandom().nextInt(100) <= chr.getRelationship(friend) / 4;
        }

        // A descendant whose owner is offline or missing gives to nobody.
        if (chr instanceof PlayerDescendant)
            return false;

        List<Player> list = chr.plkLevel()
                .getEntitiesOfClass(Player.class, chr.getBoundingBox().inflate(12D, 8D, 12D));
        if (list.isEmpty())
            return false;

        // Only the first player found in the box is tested, which need not be the nearest.
        Player maybeFriend = list.get(0);
        if (maybeFriend.isBaby() || chr.isFriend(maybeFriend))
        {
            friend = maybeFriend;
            gift = findGift();
            return !chr.isInBadMood() && gift != null
                    && chr.plkLevel().getRandom().nextInt(100) <= chr.getRelationship(friend) / 4;
        }
        else
            return false;
    }

    @Override
    public boolean canContinueToUse()
    {
        return this.friend != null && this.friend.isAlive() && gift != null && !gift.isEmpty()
                && !chr.isAggressive();
    }

    @Override
    public void doUpdateTick()
    {
        // A squared distance of 5 is roughly 2.2 blocks. The thrown stack is a new stack, so the
        // same type and count are removed from the inventory separately.
        if (chr.distanceToSqr(friend) <= 5D)
        {
            chr.tossItem(gift, friend);
            chr.getInventory().removeItemType(gift.getItem(), gift.getCount());
            gift = null;
            friend = null;
        }
    }

    @Override
    public void doTick()
    {
        // Within reach the character stops and leaves the throw to doUpdateTick.
        if (chr.distanceToSqr(friend) <= 5D)
        {
            chr.getNavigation().stop();
            return;
        }

        TaskUtils.lookAndMoveTo(chr, friend, 0.9D, true);
    }

    protected ItemStack findGift()
    {
        if (this.friend != null && !chr.getInventory().isEmpty())
        {
            // There is no gift when the friend is not hungry or already carries anything this
            // character would eat.
            if (!friend.getFoodData().needsFood() || friend.getInventory().hasAnyMatching(chr::isEdibleItem))
                return null;

            if (!chr.hasFood()) // won't just give edible stuff away if they have nothing themselves
                return null;

            ItemStack food = chr.getItemsInInventory(
                    itm -> (chr.isEdibleItem(itm) && AbstractCharacter.rawFoodCheck
                            .getRecipeFor(new SingleRecipeInput(itm), chr.plkLevel()).isEmpty()));
            // The amount is random from 1 to half the stack, for example 1 to 4 for a stack of 9.
            return new ItemStack(food.getItem(),
                    Mth.nextInt(chr.plkLevel().getRandom(), 1, food.getCount() / 2));
        }
        return null;
    }
}
