// Stand-in for net.minecraft.world.item.crafting.RecipeType (Minecraft 1.21.1): the kind of a recipe (smelting, campfire cooking …).
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Only two types exist here; the game also defines crafting, blasting, smoking, stonecutting
     * and smithing.
     */
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    RecipeType<CampfireCookingRecipe> CAMPFIRE_COOKING = register("campfire_cooking");

    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        RecipeType<T> type = simple(id);
        BuiltInRegistries.RECIPE_TYPE.register(id, type);
        return type;
    }

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return id.toString();
            }
        };
    }
}
