/*
 * Makes a character with raw food walk to a campfire that has an empty slot and cook on it. The
 * home position is used when it is such a campfire; otherwise a ring search around the character
 * finds one. Within 4 blocks, the character places one item per arm swing and removes it from its
 * inventory. The activity is COOKING while the goal runs and IDLE afterwards.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.Optional;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

public class CookFoodGoal extends MoveToBlockGoal
{
	protected final PlayerLikeCharacter plike;
	private final int range;
	/**
	 * The raw item that needs to be cooked by a campfire nearby
	 */
	private ItemStack food;
	/**
	 * Starts at the origin until findNearestBlock stores a campfire position.
	 */
	private BlockPos bpos = BlockPos.ZERO;

	public CookFoodGoal(PlayerLikeCharacter plike, double speed, int range)
	{
		super(plike, speed, range);
		this.plike = plike;
		this.range = range;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse()
	{
		// With hunger disabled in the config, only descendants still cook.
		if(!RoamersMod.CONFIG.allowHunger && !(plike instanceof PlayerDescendant)) return false;
		if(this.plike.getCurrentActivity() == PlayerLikeCharacter.Activity.COMBAT) return false;
		if(!this.plike.hasRawFood()) return false;
		if(!findNearestBlock()) return false;
		if(!(this.plike.plkLevel().getBlockEntity(this.bpos) instanceof CampfireBlockEntity)) return false;
		this.food = plike.getItemsInInventory(itm -> {
			if(this.plike.isEdibleItem(itm))
			{
				// Stacks of 8 or fewer items that place a crop are held back, so 9 or more of such
				// an item can be cooked.
				if(itm.getCount() <= 8)
				{
					if(itm.getItem() instanceof ItemNameBlockItem blockItem && blockItem.getBlock() instanceof CropBlock) return false;
				}
				// An item only qualifies if rawFoodCheck finds a recipe for it.
				return AbstractCharacter.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), this.plike.plkLevel()).isPresent();
			}
			return false;
		});
		return !this.plike.hasFullInventory() && this.food != null;
	}

	@Override
	public boolean canContinueToUse()
	{
		// The crop-stack rule and the free campfire slot are rechecked every tick, so the goal
		// ends once the stack drops to 8 or the campfire fills.
		return this.plike.hasRawFood() && !this.plike.hasFullInventory() && this.food != null && (this.food.getCount() > 8 || !(this.food.getItem() instanceof ItemNameBlockItem blockItem) || !(blockItem.getBlock() instanceof CropBlock)) && isValidTarget(this.plike.plkLevel(), this.bpos);
	}

	@Override
	public void start()
	{
		this.plike.setCurrentActivity(PlayerLikeCharacter.Activity.COOKING);
	}

	@Override
	public void stop()
	{
		this.plike.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
	}

	@Override
	public void tick()
	{
		boolean flag = false;
		this.plike.getLookControl().setLookAt(bpos.getX(), bpos.getY(), bpos.getZ());
		if(isReachedTarget())
		{
			this.plike.getNavigation().stop();
			// The campfire receives a one-item copy; the inventory is reduced separately, and only
			// on success.
			ItemStack itemstack = new ItemStack(this.food.getItem(), 1);
			BlockEntity blockEntity = this.plike.plkLevel().getBlockEntity(this.bpos);
			if(!this.plike.plkLevel().isClientSide() && blockEntity instanceof CampfireBlockEntity camp)
			{
				for(ItemStack items : camp.getItems())
				{
					// The goal only places food when at least one campfire slot is empty.
					if(items.isEmpty())
					{
						flag = true;
						break;
					}
				}
				// Waiting out the current swing limits placement to one item per swing.
				if(!this.plike.swinging)
				{
					Optional<RecipeHolder<CampfireCookingRecipe>> cooking = camp.getCookableRecipe(itemstack);
					if(flag && cooking.isPresent())
					{
						// The swing and the inventory removal happen only when placeFood accepts
						// the item.
						if(camp.placeFood(this.plike, itemstack, cooking.get().value().getCookingTime()))
						{
							this.plike.swing(InteractionHand.MAIN_HAND);
							this.plike.getInventory().removeItemType(this.food.getItem(), 1);
						}
					}
				}
			}
		}
		else this.moveMobToBlock();
	}

	@Override
	public boolean isReachedTarget()
	{
		// Reached means within 4 blocks of the campfire block's center.
		return this.bpos.closerToCenterThan(this.plike.position(), 4.0D);
	}

	@Override
	public boolean findNearestBlock()
	{
		// The home position is preferred when it is itself a campfire with a free slot.
		if(this.plike.getHomePos() != null && isValidTarget(this.plike.plkLevel(), this.plike.getHomePos()))
		{
			this.bpos = this.plike.getHomePos();
			return true;
		}
		int i = this.range;
		int j = 1;
		BlockPos blockpos = this.plike.blockPosition();
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		// Vertical offsets run k, then -k or 1 - k. From verticalSearchStart 0 that gives k = 0,
		// 1, -1, so the rows checked are at y - 1, y, then y - 2 relative to the character.
		for(int k = this.verticalSearchStart; k <= j; k = k > 0 ? -k : 1 - k)
		{
			// Rings of radius l grow from 0 to range - 1, so nearer campfires are found first. X
			// runs 0, 1, -1, 2, -2 and so on. For inner X values, only Z = ±l is tested, which
			// covers just the ring's edge.
			for(int l = 0; l < i; ++l)
			{
				for(int i1 = 0; i1 <= l; i1 = i1 > 0 ? -i1 : 1 - i1)
				{
					for(int j1 = i1 < l && i1 > -l ? l : 0; j1 <= l; j1 = j1 > 0 ? -j1 : 1 - j1)
					{
						mutablePos.setWithOffset(blockpos, i1, k - 1, j1);
						if(this.mob.isWithinRestriction(mutablePos) && this.isValidTarget(this.plike.plkLevel(), mutablePos))
						{
							this.bpos = mutablePos;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isValidTarget(LevelReader reader, BlockPos blkpos)
	{
		return reader.getBlockEntity(blkpos) instanceof CampfireBlockEntity entity && entity.getItems().contains(ItemStack.EMPTY); //the campfire must have an empty slot
	}

	protected void moveMobToBlock()
	{
		// The navigation aims at the block's horizontal center.
		this.plike.getNavigation().moveTo((float)this.bpos.getX() + 0.5D, this.bpos.getY(), (float)this.bpos.getZ() + 0.5D, this.speedModifier);
	}

	protected BlockPos getMoveToTarget()
	{
		// Returns the campfire position found by findNearestBlock.
		return this.bpos;
	}
}
