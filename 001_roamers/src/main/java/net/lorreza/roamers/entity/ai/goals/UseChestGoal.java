/*
 * Walks a player-like mob to a nearby chest, then either puts inventory stacks into it or takes
 * wanted stacks out of it. canUse checks the config flag and a cooldown. It then calls shouldUse,
 * which picks interact, and findNearestBlock, which sets blockPos. start caches the chest entity
 * and, for TAKE, the first matching slot. tick paths toward the chest, opens it once within reach,
 * then moves one stack per wait period. stop closes an opened chest and arms the cooldown. Both
 * directions of transfer go through the Forge item-handler capability on the chest's top face.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class UseChestGoal extends MoveToBlockGoal {
	protected final PlayerLikeCharacter plike;
	/**
	 * Together with store, fixes which of STORE and TAKE shouldUse may choose.
	 */
	protected final boolean take;
	protected final boolean store;
	
	/**
	 * Set in start, re-read from the level each tick while the chest is open, and cleared in stop.
	 */
	protected ChestBlockEntity chestEntity;
	/**
	 * Slot the TAKE pass is on; -1 from findItems makes isValidSlot false, so the goal ends.
	 */
	protected int slot;
	protected ItemStack storeItem;
	/**
	 * Counts ticks since opening or since the last transfer. It is reset after each successful
	 * move, so the 200 and 400 limits in canContinueToUse bound idle time, not the total run.
	 */
	protected int useTicks;
	/**
	 * True once the open event is sent; stop closes the chest and arms the cooldown only when this
	 * is set.
	 */
	protected boolean isUsing;
	protected Interact interact;
	public boolean isInUse;

	/**
	 * Decremented once per canUse call while positive; stop sets it to 40 after the chest was
	 * opened.
	 */
	public int useCountdown;
	
	private boolean reachedChest;
	
	public enum Interact {
		STORE,
		TAKE
	}
	
	public UseChestGoal(PlayerLikeCharacter plike, boolean takeItems, boolean storeItems) {
		// Speed modifier 0.9, with a search range of 16 horizontally and 4 vertically for the
		// inherited chest search.
		super(plike, 0.9D, 16, 4);
		this.plike = plike;
		take = takeItems;
		store = storeItems;
		this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (!RoamersMod.CONFIG.allowChestUse) return false;
		if (this.useCountdown > 0) {
			this.useCountdown--;
			return false;
		}
		// shouldUse must run first because it sets interact, which canContinueToUse and tick
		// switch on.
		return shouldUse() && findNearestBlock();
	}
	
	@Override
	public boolean canContinueToUse() {
		switch (interact) {
		case STORE:
			// storeItem holds an empty stack only when findItemsToStore found nothing, so STORE
			// ends once nothing storable remains.
			if (storeItem != null) return isValidTarget(mob.level(), this.blockPos) && !storeItem.isEmpty() && this.useTicks <= 200;
			return isValidTarget(mob.level(), this.blockPos) && this.useTicks <= 200;
		case TAKE:
			// tick advances slot after each taken or skipped stack, so TAKE ends when slot passes
			// the last index, e.g. reaching 27 in a 27-slot chest.
			return isValidTarget(mob.level(), this.blockPos) && isValidSlot() && this.useTicks <= 400;
		default:
			return isValidTarget(mob.level(), this.blockPos) && this.useTicks <= 200;
		}
	}
	
	protected boolean isValidSlot() {
		return slot > -1 && slot < chestEntity.getContainerSize();
	}
	
	@Override
	public void start() {
		super.start();
		chestEntity = (ChestBlockEntity)plike.level().getBlockEntity(blockPos);
		if (interact == Interact.TAKE) {
			// TAKE starts at the first slot findItems matches; later slots are tested against
			// wantsToPickUp only.
			slot = findItems();
		}
		isInUse = true;
		this.useTicks = 0;
		this.isUsing = false;
		// Null makes the STORE check skip the empty-stack test until the first deposit attempt.
		storeItem = null;
	}

	public void tick() {
		TaskUtils.lookAt(plike, this.blockPos);
		// Reach is measured from the block centre against acceptedDistance, which is 2; out of
		// reach, the mob re-paths every tick.
		if (this.blockPos.closerToCenterThan(plike.position(), this.acceptedDistance())) {
			this.reachedChest = true;
		} else {
			this.reachedChest = false;
			TaskUtils.moveTo(plike, this.blockPos, this.speedModifier, true);
		}
		
		BlockState bstate;
		switch (interact) {
		case STORE:
			if (isUsing && plike.plkLevel().getBlockEntity(blockPos) instanceof ChestBlockEntity) {
				chestEntity = (ChestBlockEntity)plike.plkLevel().getBlockEntity(blockPos);
				plike.getLookControl().setLookAt(blockPos.getX(),blockPos.getY(),blockPos.getZ());
				this.useTicks++;
				// The first deposit waits 15 ticks after opening, and each later one waits 15
				// after the last success. If the chest takes nothing, stored is 0 and useTicks
				// keeps rising until the 200 limit. Example: 32 cobblestone are offered and 0 come
				// back, so stored is 32 and 32 are removed from the inventory.
				if (this.useTicks >= 15) {
					// A copy keeps the count removed from the inventory equal to the count the chest
					// took: the offered count less what storeInChest hands back.
					storeItem = findItemsToStore().copy();
					if (!storeItem.isEmpty()) {
						int stored = storeItem.getCount() - storeInChest(chestEntity,storeItem).getCount();
						plike.getInventory().removeItemType(storeItem.getItem(), stored);
						storeItem = null;
						if (stored > 0) this.useTicks = 0;
					}
				}
			} else {
				bstate = plike.plkLevel().getBlockState(this.blockPos);
				if (isReachedTarget() && bstate.getBlock() instanceof ChestBlock) {
					plike.swing(InteractionHand.MAIN_HAND);
					// For a chest, block event 1 carries the open count, so 1 animates the lid
					// open and 0, sent in stop, closes it.
					plike.plkLevel().blockEvent(blockPos, bstate.getBlock(), 1, 1);
					mob.playSound(SoundEvents.CHEST_OPEN, 1.0f, 1.0f);
					this.isUsing = true;
				}
			}
			
			return;
		case TAKE:
			if (isUsing && plike.plkLevel().getBlockEntity(blockPos) instanceof ChestBlockEntity) {
				chestEntity = (ChestBlockEntity)plike.plkLevel().getBlockEntity(blockPos);
				if (!isValidSlot()) return;
				ItemStack stack = chestEntity.getItem(slot);
				// Stacks the mob does not want, and empty slots, are skipped one slot per tick.
				if (!stack.isEmpty() && plike.wantsToPickUp(stack)) {
					this.useTicks++;
					if (this.useTicks >= 10) {
						// What the inventory has no room for goes back into the emptied slot.
						ItemStack rest = plike.getInventory().addItem(takeFromChest(chestEntity,slot));
						if (!rest.isEmpty()) chestEntity.setItem(slot, rest);
						this.useTicks = 0;
						// The slot advances even when a remainder was put back, so the leftover is
						// not retried.
						this.slot++;
					}
				} else {
					this.slot++;
				}
			} else {
				bstate = plike.plkLevel().getBlockState(this.blockPos);
				if (isReachedTarget() && bstate.getBlock() instanceof ChestBlock) {
					plike.swing(InteractionHand.MAIN_HAND);
					plike.plkLevel().blockEvent(blockPos, bstate.getBlock(), 1, 1);
					mob.playSound(SoundEvents.CHEST_OPEN, 1.0f, 1.0f);
					this.isUsing = true;
				}
			}
			return;
		default:
		return;
		}
	}
	
	@Override
	public void stop() {
		super.stop();
		if (mob.level().getBlockState(blockPos).getBlock() instanceof ChestBlock && isUsing) {
			plike.plkLevel().blockEvent(blockPos, plike.plkLevel().getBlockState(blockPos).getBlock(), 1, 0);
			mob.playSound(SoundEvents.CHEST_CLOSE, 1.0f, 1.0f);
		}
		this.useTicks = 0;
		this.slot = 0;
		// A goal stopped before the chest was opened can start again at once.
		if (isUsing) this.useCountdown = 40;
		this.isInUse = false;
		this.isUsing = false;
		storeItem = null;
		chestEntity = null;
	}
	
	/**
	 * The goal selector will not swap this goal out for another that needs MOVE or LOOK while it
	 * runs.
	 */
	public boolean isInterruptable() {
		return false;
	}
	
	protected boolean isReachedTarget() {
		return this.reachedChest;
	}
	
	public boolean isValidTarget(LevelReader lreader, BlockPos blockpos) {
		return lreader.getBlockState(blockpos).getBlock() instanceof ChestBlock;
	}
	
	@Override
	public double acceptedDistance() {
		return 2d;
	}
	
	/**
	 * super.start paths to this; the base goal would target the block above.
	 */
	protected BlockPos getMoveToTarget() {
		return this.blockPos;
	}
	
	/**
	 * Returns the first stack in inventory order that is not a tool or armour, or edible for a
	 * PlayerDescendant. It returns the live stack, which tick copies.
	 */
	public ItemStack findItemsToStore() {
		for(int i = 0; i < plike.getInventory().getContainerSize(); i++) {
			ItemStack itemstack = plike.getInventory().getItem(i);
			if (itemstack.isEmpty()) continue;
			if (itemstack.is(Tags.Items.TOOLS)) continue;
			if (itemstack.is(Tags.Items.ARMORS)) continue;
			if (plike instanceof PlayerDescendant && plike.isEdibleItem(itemstack)) continue;
			return itemstack;
		}
		return ItemStack.EMPTY;
	}
	
	/**
	 * Extracts the slot's whole count; gives EMPTY when the slot is empty or the chest has no
	 * handler.
	 */
	protected ItemStack takeFromChest(ChestBlockEntity chest, int i) {
		return chest.getCapability(ForgeCapabilities.ITEM_HANDLER,Direction.UP)
			.map(handler -> {
				ItemStack stack = handler.getStackInSlot(i);
				if (!stack.isEmpty()) {
					return handler.extractItem(i, stack.getCount(), false);
				}
				return ItemStack.EMPTY;
			})
			.orElse(ItemStack.EMPTY);
	}
	
	/**
	 * Uses the first empty slot or the first same-item stack with room for the full count. Gives
	 * back what was not stored: the whole item when no slot fits.
	 */
	protected ItemStack storeInChest(ChestBlockEntity chest, ItemStack item) {
		return chest.getCapability(ForgeCapabilities.ITEM_HANDLER,Direction.UP)
			.map(handler -> {
				for(int i = 0; i < handler.getSlots(); i++) {
					ItemStack stack = handler.getStackInSlot(i);
					// Example: with 40 of an item in a slot holding at most 64, offering 30 gives
					// 70, so the slot is skipped; offering 24 fits.
					if (stack.isEmpty() || (stack.is(item.getItem()) && stack.isStackable() && item.isStackable() && item.getCount() + stack.getCount() <= stack.getMaxStackSize())) return handler.insertItem(i, item, false);
				}
				return item;
			})
			.orElse(item);
	}
	
	/**
	 * A given predicate replaces wantsToPickUp; a null one falls back to it. Gives -1 for an empty
	 * chest or no match.
	 */
	protected int searchForItemsToTake(ChestBlockEntity chest, @Nullable Predicate<ItemStack> predicate) {
		if (!chest.isEmpty()) {
			for(int i = 0; i < chest.getContainerSize(); i++) {
				ItemStack stack = chest.getItem(i);
				if (predicate != null && predicate.test(stack)) return i;
				if (predicate == null && plike.wantsToPickUp(stack)) return i;
			}
		}
		return -1;
	}
	
	// Searches around the home position first, then falls back to the area around the mob
	protected boolean findNearestBlock() {
		if (plike.getHomePos() != null) {
			int i = 16;
			int j = 4;
			BlockPos blockpos = plike.getHomePos();
			BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
			
			// The vertical offset k-1 alternates around the home level up to 4. Rings of radius 0
			// to 15 are scanned outward, so nearer chests are found first.
			for(int k = this.verticalSearchStart; k <= j; k = k > 0 ? -k : 1 - k) {
				for(int l = 0; l < i; ++l) {
					for(int i1 = 0; i1 <= l; i1 = i1 > 0 ? -i1 : 1 - i1) {
						for(int j1 = i1 < l && i1 > -l ? l : 0; j1 <= l; j1 = j1 > 0 ? -j1 : 1 - j1) {
							mutablePos.setWithOffset(blockpos, i1, k - 1, j1);
							if (this.isValidTarget(plike.plkLevel(), mutablePos)) {
								this.blockPos = mutablePos;
								return true;
							}
						}
					}
				}
			}
		}

		return super.findNearestBlock();
	}
	
	/**
	 * Needs are checked in order: hunger, then the craft item, then the building block, then
	 * anything the mob wants.
	 */
	public int findItems() {
		if (plike.isHungry()) {
			return searchForItemsToTake(chestEntity, plike::isEdibleItem);
		} else if (plike.wantsToCraftItem != null) {
			return searchForItemsToTake(chestEntity, (itm) -> itm.is(plike.wantsToCraftItem));
		} else if (plike.getWantedBuildingBlock() != null) {
			return searchForItemsToTake(chestEntity, (itm) -> itm.is(plike.getWantedBuildingBlock().asItem()));
		} else {
			return searchForItemsToTake(chestEntity,null);
		}
	}
	
	/**
	 * With both flags set, a full inventory always stores. Otherwise TAKE is chosen for a missing
	 * craft item, a missing building block, or hunger with no food; if none applies, it returns
	 * false. With take only, it runs whenever the inventory is not full.
	 */
	protected boolean shouldUse() {
		boolean flag = plike.hasFullInventory();
		if (this.take && this.store) {
			if (!flag) {
				if (plike.wantsToCraftItem != null && !plike.hasItemsInInventory(plike.wantsToCraftItem)) {
					interact = Interact.TAKE;
					return true;
				} else if (plike.getWantedBuildingBlock() != null && !plike.hasItemsInInventory(plike.getWantedBuildingBlock().asItem())) {
					interact = Interact.TAKE;
					return true;
				} else if (plike.isHungry() && !plike.hasFood() && !plike.hasRawFood()) {
					interact = Interact.TAKE;
					return true;
				}
			}
			interact = Interact.STORE;
			return flag;
		} else if (this.take) {
			interact = Interact.TAKE;
			return !flag;
		} else if (this.store) {
			interact = Interact.STORE;
			return flag;
		} else {
			return false;
		}
	}
}
