/*
 * Defines a shapeless character recipe in which each ingredient needs a minimum count within one
 * inventory slot, plus the type and the serializer that load it from JSON and send it over the
 * network. The constructor pairs ingredients with amounts by index and rejects lists of different
 * lengths. matches() checks each ingredient against the slots, and assemble() returns a copy of
 * the stored result. Both codecs read and write the pairs in that same index order.
 */
package net.lorreza.roamers.recipe;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.lorreza.roamers.entity.inventory.RoamerInventory;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A character recipe: each ingredient is needed in its own amount, taken from one inventory slot,
 * and the result comes with its count. JSON: {"type": "roamers:roamers_crafting",
 * "ingredients": [{"tag": "minecraft:planks"}], "amounts": [2], "result": {"id": "minecraft:stick", "count": 4}}.
 */
public class RoamersRecipe implements Recipe<RoamerInventory> {

    /**
     * Entry i here goes with entry i of amounts, and the constructor makes sure both lists have
     * the same length.
     */
    private final NonNullList<Ingredient> ingredients;
    private final List<Integer> amounts;
    private final ItemStack result;

    /**
     * Both the JSON codec and the network decoder build recipes through this constructor, so they
     * get the same length check.
     */
    public RoamersRecipe(List<Ingredient> ingredients, List<Integer> amounts, ItemStack result) {
        // For example, two ingredients with one amount throw here instead of causing an index
        // error later in matches().
        if (ingredients.size() != amounts.size()) {
            throw new IllegalArgumentException("RoamersRecipe needs one amount per ingredient");
        }
        // The list and its Ingredient objects are kept for good: CraftingManager matches amounts
        // to ingredients by identity.
        this.ingredients = NonNullList.of(Ingredient.EMPTY, ingredients.toArray(new Ingredient[0]));
        // List.copyOf makes an unmodifiable copy, so later edits to the caller's list do not reach
        // the recipe; it also throws on null entries.
        this.amounts = List.copyOf(amounts);
        this.result = result;
    }

    /**
     * True when every ingredient is held in its amount within a single slot.
     */
    @Override
    public boolean matches(RoamerInventory inventory, Level level) {
        // Each ingredient is checked on its own, so one slot can satisfy several ingredients. With
        // planks×2 and planks×3, a single slot holding 4 planks passes both, while two slots
        // holding 1 plank each fail planks×2 because counts are not added across slots.
        for (int i = 0; i < ingredients.size(); i++) {
            boolean found = false;
            for (int j = 0; j < inventory.getContainerSize() && !found; j++) {
                ItemStack stack = inventory.getItem(j);
                found = ingredients.get(i).test(stack) && stack.getCount() >= amounts.get(i);
            }
            if (!found) return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(RoamerInventory inventory, HolderLookup.Provider registries) {
        // Returns a copy so the caller can change or use up the stack without touching the
        // recipe's result.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Fits any grid, because matching looks at slots, not at a shape.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Returns the stored stack itself; assemble is the method that copies.
        return result;
    }

    /**
     * This overload takes no registries and serves as the codec getter for the result field.
     */
    public ItemStack getResultItem() {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<Integer> getAmounts() {
        return amounts;
    }

    /**
     * Characters craft these themselves, so the recipe book does not list them.
     */
    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return Serializer.INSTANCE;
    }

    @Override
    public RecipeType<?> getType() {
        return Type.INSTANCE;
    }

    public static class Type implements RecipeType<RoamersRecipe> {
        public static final Type INSTANCE = new Type();

        @Override
        public String toString() {
            return "roamers:roamers_crafting";
        }
    }

    public static class Serializer implements RecipeSerializer<RoamersRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        /**
         * Ingredients must be non-empty entries, amounts plain ints and the result a stack under
         * the strict stack rules; decoding goes through the constructor.
         */
        private static final MapCodec<RoamersRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients").forGetter(RoamersRecipe::getIngredients),
                Codec.INT.listOf().fieldOf("amounts").forGetter(RoamersRecipe::getAmounts),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(RoamersRecipe::getResultItem)
        ).apply(instance, RoamersRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, RoamersRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    // Writes the count, then each ingredient with its amount right after it, then
                    // the result; the reader below must keep this exact order.
                    buf.writeVarInt(recipe.ingredients.size());
                    for (int i = 0; i < recipe.ingredients.size(); i++) {
                        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.ingredients.get(i));
                        buf.writeVarInt(recipe.amounts.get(i));
                    }
                    ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                },
                buf -> {
                    // Reads the pairs back in the writer's order and the result last; the
                    // constructor then checks the two rebuilt lists again.
                    int size = buf.readVarInt();
                    NonNullList<Ingredient> ingredients = NonNullList.create();
                    List<Integer> amounts = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        ingredients.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
                        amounts.add(buf.readVarInt());
                    }
                    return new RoamersRecipe(ingredients, amounts, ItemStack.STREAM_CODEC.decode(buf));
                });

        @Override
        public MapCodec<RoamersRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, RoamersRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
