// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft 1.21.1): a recipe over some RecipeInput.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    /** A recipe file: {"type": "<serializer id>", ...the serializer's own fields}. */
    Codec<Recipe<?>> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <O> DataResult<O> encode(Recipe<?> input, DynamicOps<O> ops, O prefix) {
            RecipeSerializer serializer = input.getSerializer();
            ResourceLocation id = BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer);
            if (id == null) {
                return DataResult.error(() -> "Unregistered recipe serializer for " + input);
            }
            return serializer.codec().encode(input, ops, ops.mapBuilder().add("type", ops.createString(id.toString()))).build(prefix);
        }

        @Override
        public <O> DataResult<Pair<Recipe<?>, O>> decode(DynamicOps<O> ops, O input) {
            return ops.getMap(input).flatMap(map -> {
                O typeValue = map.get("type");
                String type = typeValue == null ? null : ops.getStringValue(typeValue).result().orElse(null);
                ResourceLocation id = type == null ? null : ResourceLocation.tryParse(type);
                RecipeSerializer<?> serializer = id == null ? null : BuiltInRegistries.RECIPE_SERIALIZER.get(id);
                if (serializer == null) {
                    return DataResult.error(() -> "Unknown recipe serializer: " + type);
                }
                return decodeWith(serializer, ops, map).map(recipe -> Pair.of(recipe, ops.empty()));
            });
        }

        private <O, R extends Recipe<?>> DataResult<Recipe<?>> decodeWith(RecipeSerializer<R> serializer, DynamicOps<O> ops, MapLike<O> map) {
            return serializer.codec().decode(ops, map).map(recipe -> recipe);
        }
    };

    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(HolderLookup.Provider registries);

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    default boolean isSpecial() {
        return false;
    }

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
