/*
 * Drives a character to service the furnace of its land, one slot action per run. canUse checks
 * the furnace's result, fuel and input slots in that priority order. It records a single
 * InteractType along with the fuel or food stack it chose. tick walks the character within 2
 * blocks, swings once, performs that action and clears the type. That makes canContinueToUse fail,
 * so stop runs and sets a 20-call pause that canUse counts down before it looks again.
 */
package net.lorreza.roamers.entity.ai.goals;

import com.mojang.datafixers.util.Pair;

import javax.annotation.Nullable;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.entity.ai.building.Land;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.Tags;

public class InteractWithFurnaceGoal extends Goal {
    protected final PlayerLikeCharacter character;
    /**
     * Kept between runs. It is only looked up again from the land's furnace build when it is null
     * or the block there is no longer a furnace.
     */
    protected BlockPos furnacePos;
    protected FurnaceBlockEntity furnaceBlock;
    protected ItemStack cookingItem;
    protected ItemStack fuelItem;
    /**
     * Set by canUse to the one action to perform; tick sets it back to null after acting, which
     * ends the goal.
     */
    protected InteractType interactType;

    /**
     * Keeps tick from swinging more than once per run; cleared in stop.
     */
    private boolean swing;

    /**
     * Pause left after a run. Each canUse call while it is positive decrements it and refuses, so
     * 20 means 20 refused calls.
     */
    private int interactTime;

    enum InteractType {
        ADD_ITEM,
        ADD_FUEL,
        TAKE_ITEM,
        TAKE_FUEL,
        TAKE_RESULT
    }

    public InteractWithFurnaceGoal(PlayerLikeCharacter character) {
        this.character = character;
    }

    @Override
    public boolean canUse() {
        if (interactTime > 0) {
            interactTime--;
            return false;
        }
        
        // A full inventory blocks every action, including the ones that only put items into the
        // furnace.
        if (character.hasFullInventory()) {
            return false;
        }

        if (character instanceof PlayerDescendant desc && desc.currentChore != PlayerDescendant.AssignedChore.NONE) {
            return false;
        }

        if (character.getLand() == null) {
            return false;
        }

        // The instanceof pattern is false for a null build result, so a land without a furnace
        // build leaves furnacePos unchanged.
        if (furnacePos == null || !(character.level().getBlockEntity(furnacePos) instanceof FurnaceBlockEntity)) {
            if (character.getLand().getBuild(net.lorreza.roamers.entity.ai.building.Land.BuildType.FURNACE) instanceof
                    Pair<Land.BuildingData, Land.BuildingMaterials> pair) {
                furnacePos = pair.getFirst().startPos;
            }
        }

        if (furnacePos != null && character.level().getBlockEntity(furnacePos) instanceof FurnaceBlockEntity fbe) {
            furnaceBlock = fbe;

            // Furnace slots are 0 input, 1 fuel and 2 result. A finished result is collected
            // first, before fuel is even checked.
            if (!fbe.getItem(2).isEmpty()) {
                interactType = InteractType.TAKE_RESULT;
                return true;
            }

            fuelItem = getFuel();

            // Every later action needs some burnable stack in the inventory, including taking out
            // bad fuel or input.
            if (fuelItem == null) {
                return false;
            }

            if (fbe.getItem(1).isEmpty()) {
                interactType = InteractType.ADD_FUEL;
                return true;
            }

            // A fuel slot holding something with zero smelting burn time is emptied, so real fuel
            // can go in on a later run.
            if (ForgeHooks.getBurnTime(fbe.getItem(1), RecipeType.SMELTING) == 0) {
                interactType = InteractType.TAKE_FUEL;
                return true;
            }

            cookingItem = getCookingItem();

            // This comes before the input-slot tests, so an unsmeltable input is only taken out
            // when the character also has something cookable to replace it with.
            if (cookingItem == null || cookingItem.isEmpty()) {
                return false;
            }

            if (fbe.getItem(0).isEmpty()) {
                interactType = InteractType.ADD_ITEM;
                return true;
            }

            if (!canCookItem(fbe.getItem(0))) {
                interactType = InteractType.TAKE_ITEM;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // Lets tick keep running while interactType is set; once the action clears it, this
        // returns false and stop follows.
        return !character.hasFullInventory() && character.level().getBlockEntity(furnacePos) instanceof FurnaceBlockEntity && interactType != null;
    }

    @Override
    public void tick() {
        if (interactType == null) {
            return;
        }

        // Moves closer each tick until within 2 blocks of the furnace position; nothing in the
        // furnace is touched before then.
        if (!furnacePos.closerToCenterThan(character.position(), 2)) {
            TaskUtils.lookAndMoveTo(character, furnacePos, 0.9, false);
            return;
        }

        if (!swing && !character.swinging) {
            character.swing(InteractionHand.MAIN_HAND);
            swing = true;
        }

        switch (interactType) {
            case ADD_ITEM -> {
                // A copy goes into the input slot, then the same item type and count are removed
                // from the inventory. For example, a chosen stack of 12 potatoes removes 12.
                furnaceBlock.setItem(0, cookingItem.copy());
                character.getInventory().removeItemType(cookingItem.getItem(), cookingItem.getCount());
                interactType = null;
            }
            case ADD_FUEL -> {
                furnaceBlock.setItem(1, fuelItem.copy());
                character.getInventory().removeItemType(fuelItem.getItem(), fuelItem.getCount());
                interactType = null;
            }
            case TAKE_ITEM -> {
                // Copies the slot before emptying it, so the stack handed to the inventory keeps
                // its count.
                ItemStack stack = furnaceBlock.getItem(0).copy();
                furnaceBlock.removeItem(0, stack.getCount());
                character.getInventory().addItem(stack);
                interactType = null;
            }
            case TAKE_FUEL -> {
                ItemStack stack = furnaceBlock.getItem(1).copy();
                furnaceBlock.removeItem(1, stack.getCount());
                character.getInventory().addItem(stack);
                interactType = null;
            }
            case TAKE_RESULT -> {
                ItemStack result = furnaceBlock.getItem(2).copy();
                furnaceBlock.removeItem(2, result.getCount());
                character.getInventory().addItem(result);
                interactType = null;
            }
        }
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }

    @Override
    public void stop() {
        super.stop();
        swing = false;
        // Starts the pause that canUse counts down before the next inspection.
        interactTime = 20;
    }

    public boolean canCookItem(ItemStack itm) {
        // True when some smelting recipe accepts the stack as its single input in the character's
        // level.
        return RecipeManager.createCheck(RecipeType.SMELTING).getRecipeFor(new SingleRecipeInput(itm), character.level()).isPresent();
    }
    
    /**
     * Prefers smeltable raw food and falls back to smeltable items tagged as raw materials. It may
     * return null or an empty stack, which canUse treats as nothing to cook.
     */
    public ItemStack getCookingItem() {
        ItemStack food = character.getItemsInInventory(itm -> character.isRawFood(itm) && canCookItem(itm));

        if (food != null && !food.isEmpty()) {
            if (food.getItem() instanceof ItemNameBlockItem blockItem && blockItem.getBlock() instanceof CropBlock) {
                // Keep a few crop items back for replanting
                if (food.getCount() > 8) {
                    // For example, 20 potatoes gives a copy of 12 and leaves 8. With 8 or fewer,
                    // the method falls through to the raw-material search instead.
                    return food.copyWithCount(Math.max(food.getCount() - 8, 1));
                }
            } else {
                return food;
            }
        }

        return character.getItemsInInventory(itm -> itm.is(Tags.Items.RAW_MATERIALS) && canCookItem(itm));
    }

    @Nullable
    public ItemStack getFuel() {
        // Returns the first inventory stack, in inventory order, with nonzero smelting burn time,
        // or null when nothing burns.
        for (ItemStack stack : character.getInventory().getItems()) {
            if (ForgeHooks.getBurnTime(stack, RecipeType.SMELTING) != 0) {
                return stack;
            }
        }
        return null;
    }
}
