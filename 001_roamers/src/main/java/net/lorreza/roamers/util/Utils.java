package net.lorreza.roamers.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class Utils {

    public static boolean isEdible(ItemStack stack) {
        // Edible means the stack carries a food component.
        return stack.has(DataComponents.FOOD);
    }

    // An item counts as raw food when a campfire cooking recipe accepts it
    public static boolean isRawFood(Level level, RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> rawFoodCheck, ItemStack itemStack) {
        // The check matches against a recipe input, so the stack goes in a single-item one; only whether
        // a recipe exists matters.
        return rawFoodCheck.getRecipeFor(new SingleRecipeInput(itemStack), level).isPresent();
    }
}
