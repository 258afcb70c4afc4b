// Stand-in for net.minecraft.world.item.crafting.CampfireCookingRecipe (Minecraft 1.21.1): a campfire recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/**
 * No campfire toast icon here, unlike the game's class.
 */
public class CampfireCookingRecipe extends AbstractCookingRecipe {
    public CampfireCookingRecipe(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.CAMPFIRE_COOKING, group, category, ingredient, result, experience, cookingTime);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.CAMPFIRE_COOKING_RECIPE;
    }
}
