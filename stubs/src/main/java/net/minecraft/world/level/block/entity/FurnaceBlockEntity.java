// Stand-in for net.minecraft.world.level.block.entity.FurnaceBlockEntity (Minecraft 1.21.1): smelts slot 0 with fuel from slot 1 into slot 2 over time.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.ForgeHooks;

public class FurnaceBlockEntity extends BaseContainerBlockEntity {
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_RESULT = 2;
    public static final int BURN_TIME_STANDARD = 200;
    private final RecipeManager.CachedCheck<SingleRecipeInput, SmeltingRecipe> quickCheck = RecipeManager.createCheck(RecipeType.SMELTING);
    int litTime;
    int cookingProgress;
    int cookingTotalTime = BURN_TIME_STANDARD;

    public FurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.FURNACE, pos, state, 3);
    }

    public boolean isLit() {
        return litTime > 0;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        ItemStack old = items.get(slot);
        boolean same = !stack.isEmpty() && ItemStack.isSameItemSameComponents(old, stack);
        super.setItem(slot, stack);
        if (slot == SLOT_INPUT && !same && level != null) {
            cookingTotalTime = totalCookTime(level);
            cookingProgress = 0;
        }
    }

    private int totalCookTime(Level level) {
        return quickCheck.getRecipeFor(new SingleRecipeInput(items.get(SLOT_INPUT)), level)
                .map(holder -> holder.value().getCookingTime()).orElse(BURN_TIME_STANDARD);
    }

    /** The recipe result fits into the result slot. */
    private boolean canBurn(Level level, RecipeHolder<SmeltingRecipe> recipe) {
        if (recipe == null || items.get(SLOT_INPUT).isEmpty()) {
            return false;
        }
        ItemStack result = recipe.value().assemble(new SingleRecipeInput(items.get(SLOT_INPUT)), level.registryAccess());
        if (result.isEmpty()) {
            return false;
        }
        ItemStack output = items.get(SLOT_RESULT);
        if (output.isEmpty()) {
            return true;
        }
        return ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    /**
     * Unlike the game's burn, this one does not turn an empty bucket in the fuel slot into a water
     * bucket when a wet sponge is smelted.
     */
    private void burn(Level level, RecipeHolder<SmeltingRecipe> recipe) {
        ItemStack input = items.get(SLOT_INPUT);
        ItemStack result = recipe.value().assemble(new SingleRecipeInput(input), level.registryAccess());
        ItemStack output = items.get(SLOT_RESULT);
        if (output.isEmpty()) {
            items.set(SLOT_RESULT, result.copy());
        } else {
            output.grow(result.getCount());
        }
        input.shrink(1);
    }

    /** Burns fuel while something can be smelted, advances the progress and moves finished items to the result slot. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FurnaceBlockEntity furnace) {
        boolean wasLit = furnace.isLit();
        boolean changed = false;
        if (furnace.isLit()) {
            furnace.litTime--;
        }
        ItemStack fuel = furnace.items.get(SLOT_FUEL);
        ItemStack input = furnace.items.get(SLOT_INPUT);
        if (furnace.isLit() || !fuel.isEmpty() && !input.isEmpty()) {
            RecipeHolder<SmeltingRecipe> recipe = input.isEmpty() ? null
                    : furnace.quickCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null);
            if (!furnace.isLit() && furnace.canBurn(level, recipe)) {
                furnace.litTime = ForgeHooks.getBurnTime(fuel, RecipeType.SMELTING);
                if (furnace.isLit()) {
                    changed = true;
                    Item remainder = fuel.getItem().hasCraftingRemainingItem() ? fuel.getItem().getCraftingRemainingItem() : null;
                    fuel.shrink(1);
                    if (fuel.isEmpty()) {
                        furnace.items.set(SLOT_FUEL, remainder != null ? new ItemStack(remainder) : ItemStack.EMPTY);
                    }
                }
            }
            if (furnace.isLit() && furnace.canBurn(level, recipe)) {
                furnace.cookingProgress++;
                if (furnace.cookingProgress >= furnace.cookingTotalTime) {
                    furnace.cookingProgress = 0;
                    // In the game a finished item also records the recipe as used, so experience
                    // can be paid out later. This stub records nothing, so it grants no
                    // experience.
                    furnace.burn(level, recipe);
                    if (furnace.items.get(SLOT_INPUT).isEmpty()) {
                        furnace.items.set(SLOT_INPUT, ItemStack.EMPTY);
                    }
                    furnace.cookingTotalTime = furnace.totalCookTime(level);
                    changed = true;
                }
            } else {
                furnace.cookingProgress = 0;
            }
        } else if (furnace.cookingProgress > 0) {
            furnace.cookingProgress = Math.max(0, furnace.cookingProgress - 2);
        }
        if (wasLit != furnace.isLit()) {
            changed = true;
            level.setBlock(pos, state.setValue(BlockStateProperties.LIT, furnace.isLit()), Block.UPDATE_ALL);
        }
        if (changed) {
            furnace.setChanged();
        }
    }
}
