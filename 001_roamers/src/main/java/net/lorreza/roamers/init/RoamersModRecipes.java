/*
 * Registers a recipe serializer and a recipe type for the custom crafting recipe in two separate
 * registers, and each supplier hands back an existing singleton instead of building a new object.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.recipe.RoamersRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RoamersModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "roamers");
    /**
     * Both entries share the id "roamers_crafting"; this does not clash because serializers and
     * recipe types live in different registries.
     */
    public static final RegistryObject<RecipeSerializer<RoamersRecipe>> ROAMERS_RECIPE = REGISTRY.register("roamers_crafting", () -> RoamersRecipe.Serializer.INSTANCE);

    public static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "roamers");
    public static final RegistryObject<RecipeType<RoamersRecipe>> ROAMERS_RECIPE_TYPE = TYPES.register("roamers_crafting", () -> RoamersRecipe.Type.INSTANCE);
}
