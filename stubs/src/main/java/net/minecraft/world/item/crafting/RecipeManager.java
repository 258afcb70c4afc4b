// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft 1.21.1): all recipes of a server, looked up by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Keeps every recipe by id in insertion order and always includes a small built-in table of
 * vanilla smelting and campfire recipes, built from the item registry; in the game there is no
 * such table, every recipe including the vanilla ones is loaded from data packs, and the
 * constructor takes a registry lookup.
 */
public class RecipeManager {
    /** The vanilla cooking recipes the stand-in knows: input item (or #item tag), result item, experience. */
    private static final String[][] FOOD_COOKING = {
            {"beef", "cooked_beef", "0.35"}, {"porkchop", "cooked_porkchop", "0.35"}, {"chicken", "cooked_chicken", "0.35"},
            {"mutton", "cooked_mutton", "0.35"}, {"rabbit", "cooked_rabbit", "0.35"}, {"cod", "cooked_cod", "0.35"},
            {"salmon", "cooked_salmon", "0.35"}, {"potato", "baked_potato", "0.35"}};
    private static final String[][] SMELTING_ONLY = {
            {"raw_iron", "iron_ingot", "0.7"}, {"raw_gold", "gold_ingot", "1.0"}, {"sand", "glass", "0.1"},
            {"red_sand", "glass", "0.1"}, {"cobblestone", "stone", "0.1"}, {"#logs_that_burn", "charcoal", "0.15"}};

    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    /** A manager holding the vanilla cooking table. */
    public RecipeManager() {
        replaceRecipes(List.of());
    }

    /**
     * Replaces the loaded (data) recipes. The vanilla cooking table stays in place; a loaded recipe
     * with the same id overrides its vanilla entry.
     */
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        // The game's method keeps only the recipes passed in; here the built-in table is put back
        // first, so a passed recipe with the same id replaces its table entry.
        byName.clear();
        for (RecipeHolder<?> holder : vanillaRecipes()) {
            byName.put(holder.id(), holder);
        }
        for (RecipeHolder<?> holder : recipes) {
            byName.put(holder.id(), holder);
        }
    }

    /** Like {@link #getRecipeFor(RecipeType, RecipeInput, Level)}, trying the recipe {@code lastRecipe} first. */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level,
                                                                                            @Nullable ResourceLocation lastRecipe) {
        if (lastRecipe != null) {
            RecipeHolder<T> last = byType(type, byName.get(lastRecipe));
            if (last != null && last.value().matches(input, level)) {
                return Optional.of(last);
            }
        }
        if (input.isEmpty()) {
            return Optional.empty();
        }
        for (RecipeHolder<T> holder : getAllRecipesFor(type)) {
            if (holder.value().matches(input, level)) {
                return Optional.of(holder);
            }
        }
        return Optional.empty();
    }

    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> list = new ArrayList<>();
        for (RecipeHolder<?> holder : byName.values()) {
            RecipeHolder<T> typed = byType(type, holder);
            if (typed != null) {
                list.add(typed);
            }
        }
        return list;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> RecipeHolder<T> byType(RecipeType<T> type, @Nullable RecipeHolder<?> holder) {
        return holder != null && holder.value().getType() == type ? (RecipeHolder<T>) holder : null;
    }

    /** A lookup for one recipe type that remembers the last recipe it found. */
    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
        return new CachedCheck<>() {
            @Nullable
            private ResourceLocation lastRecipe;

            @Override
            public Optional<RecipeHolder<T>> getRecipeFor(I input, Level level) {
                Optional<RecipeHolder<T>> found = level.getRecipeManager().getRecipeFor(type, input, level, lastRecipe);
                found.ifPresent(holder -> lastRecipe = holder.id());
                return found;
            }
        };
    }

    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, Level level);
    }

    /** The vanilla smelting and campfire recipes whose items exist in the item registry. */
    private static List<RecipeHolder<?>> vanillaRecipes() {
        // Table entries whose items are missing from the registry are skipped; the game's data
        // also has smoking and blasting recipes and many more smelting ones, which this table
        // lacks.
        List<RecipeHolder<?>> list = new ArrayList<>();
        for (String[] row : FOOD_COOKING) {
            Ingredient input = ingredient(row[0]);
            Item result = item(row[1]);
            if (input != null && result != null) {
                float xp = Float.parseFloat(row[2]);
                list.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(row[1]),
                        new SmeltingRecipe("", CookingBookCategory.FOOD, input, new ItemStack(result), xp, 200)));
                list.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(row[1] + "_from_campfire_cooking"),
                        new CampfireCookingRecipe("", CookingBookCategory.FOOD, input, new ItemStack(result), xp, 600)));
            }
        }
        for (String[] row : SMELTING_ONLY) {
            Ingredient input = ingredient(row[0]);
            Item result = item(row[1]);
            if (input != null && result != null) {
                String name = row[1] + "_from_smelting_" + row[0].replace("#", "");
                list.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(name),
                        new SmeltingRecipe("", CookingBookCategory.MISC, input, new ItemStack(result), Float.parseFloat(row[2]), 200)));
            }
        }
        return list;
    }

    @Nullable
    private static Ingredient ingredient(String name) {
        if (name.startsWith("#")) {
            return Ingredient.of(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name.substring(1))));
        }
        Item item = item(name);
        return item == null ? null : Ingredient.of(item);
    }

    @Nullable
    private static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
        return item == null || item == Items.AIR ? null : item;
    }
}
