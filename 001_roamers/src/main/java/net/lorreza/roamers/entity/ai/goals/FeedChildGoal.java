/*
 * Makes an adult character toss part of its food to one of its children, using only edible items
 * for which rawFoodCheck finds no recipe. canUse picks the food and a random child, and start
 * halts both. Each tick the child walks toward the waiting parent until it is within reach; then
 * the food is thrown and removed from the parent's inventory. Clearing food after the throw ends
 * the goal, since canContinueToUse requires it.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public class FeedChildGoal extends ControlledTickGoal {

	protected final PlayerLikeCharacter parent;
	protected AbstractCharacter baby;
	protected ItemStack food;

	/**
	 * Countdown before a throw. It starts at zero, so the first tick within reach throws at once.
	 */
	private int feedTimer;

	public FeedChildGoal(PlayerLikeCharacter chr) {
		super(chr);
		parent = chr;
		setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {

		if (parent.isBaby())
			return false;

		if (parent.childrenUUIDs == null || parent.childrenUUIDs.isEmpty())
			return false;

		if (parent.isAggressive())
			return false;

		food = findFood();

		if (food == null)
			return false;

		// One child UUID is drawn at random per check, so with three children each has a
		// one-in-three chance on each attempt. The cast assumes the child found is a
		// PlayerLikeCharacter.
		PlayerLikeCharacter maybeBaby = (PlayerLikeCharacter) parent
				.getNearestChildByUUID(
						parent.childrenUUIDs
								.get(parent.getRandom().nextInt(parent.childrenUUIDs.size())),
						true);

		// A child that already has food or is asleep is skipped, and the goal waits for another
		// draw.
		if (maybeBaby != null && !maybeBaby.hasFood() && !maybeBaby.isSleeping()) {
			baby = maybeBaby;
			return true;
		}

		return false;
	}

	@Override
	public void start() {
		parent.getNavigation().stop();
		baby.getNavigation().stop();
		feedTimer = 0;
	}

	@Override
	public void stop() {
		baby = null;
		food = null;
		feedTimer = 0;
	}

	@Override
	public void doUpdateTick() {
	}

	@Override
	public void doTick() {
		parent.getLookControl().setLookAt(baby);
		baby.getLookControl().setLookAt(parent);
		parent.getNavigation().stop();

		// A squared distance of 5 is about 2.2 blocks. Until then the child is pathed toward the
		// parent at speed 0.9.
		if (baby.distanceToSqr(parent) <= 5D && --feedTimer <= 0) {
			parent.tossItem(food, baby);
			// The tossed stack is a new stack, so the same type and count are removed from the
			// inventory separately.
			parent.getInventory().removeItemType(food.getItem(), food.getCount());
			food = null;
			feedTimer = 100;
		} else {
			baby.getNavigation().moveTo(parent, 0.9D);
		}
	}

	protected ItemStack findFood() {
		ItemStack foods = parent.getItemsInInventory(itm -> (parent.isEdibleItem(itm)
				&& AbstractCharacter.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), parent.plkLevel()).isEmpty()));

		if (foods == null || foods.isEmpty())
			return null;

		// The amount is random from 1 to half the stack: with 7 items, 7 / 2 is 3, so 1 to 3 are
		// given.
		return new ItemStack(foods.getItem(),
				Mth.nextInt(parent.plkLevel().getRandom(), 1, foods.getCount() / 2));
	}

	@Override
	public boolean canContinueToUse() {
		return baby != null && baby.isAlive() && food != null && !food.isEmpty() && !parent.isAggressive();
	}
}
