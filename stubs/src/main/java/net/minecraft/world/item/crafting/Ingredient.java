// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.21.1): a recipe slot matcher (a list of items and item tags).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new Value[0]);

    /** One {"item": id} or {"tag": id} entry. */
    private static final Codec<Value> VALUE_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Value input, DynamicOps<T> ops, T prefix) {
            return switch (input) {
                case ItemValue item -> ops.mapBuilder()
                        .add("item", ops.createString(BuiltInRegistries.ITEM.getKey(item.item().getItem()).toString())).build(prefix);
                case TagValue tag -> ops.mapBuilder().add("tag", ops.createString(tag.tag().location().toString())).build(prefix);
            };
        }

        @Override
        public <T> DataResult<Pair<Value, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T item = map.get("item");
                T tag = map.get("tag");
                if (item != null && tag != null) {
                    return DataResult.error(() -> "An ingredient entry is either a tag or an item, not both");
                }
                if (item != null) {
                    return ItemStack.ITEM_NON_AIR_CODEC.parse(ops, item).map(holder -> Pair.of((Value) new ItemValue(new ItemStack(holder)), ops.empty()));
                }
                if (tag != null) {
                    return ResourceLocation.CODEC.parse(ops, tag)
                            .map(id -> Pair.of((Value) new TagValue(TagKey.create(Registries.ITEM, id)), ops.empty()));
                }
                return DataResult.error(() -> "An ingredient entry needs either a tag or an item");
            });
        }
    };

    /**
     * Only the non-empty codec exists here; the game's class also has one that accepts an empty
     * list.
     */
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);

    /** Network form: the matching stacks. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                ItemStack[] items = ingredient.getItems();
                buf.writeVarInt(items.length);
                for (ItemStack stack : items) {
                    ItemStack.STREAM_CODEC.encode(buf, stack);
                }
            },
            buf -> {
                int size = buf.readVarInt();
                List<ItemStack> items = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    items.add(ItemStack.STREAM_CODEC.decode(buf));
                }
                // Drops empty stacks on read, where the game's class keeps each received stack as
                // an item entry.
                return of(items.stream());
            });

    private final Value[] values;

    private Ingredient(Value[] values) {
        this.values = values;
    }

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        Codec<List<Value>> listCodec = VALUE_CODEC.listOf();
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
                if (input.values.length == 1) {
                    return VALUE_CODEC.encode(input.values[0], ops, prefix);
                }
                if (input.values.length == 0 && !allowEmpty) {
                    return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                }
                return listCodec.encode(Arrays.asList(input.values), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
                if (ops.getStream(input).isSuccess()) {
                    return listCodec.parse(ops, input).flatMap(list -> {
                        if (list.isEmpty() && !allowEmpty) {
                            return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                        }
                        return DataResult.success(Pair.of(fromValues(list.stream()), ops.empty()));
                    });
                }
                return VALUE_CODEC.parse(ops, input).map(value -> Pair.of(fromValues(Stream.of(value)), ops.empty()));
            }
        };
    }

    /** True if the stack's item is one of the items or in one of the tags (the empty ingredient matches the empty stack). */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (isEmpty()) {
            return stack.isEmpty();
        }
        for (Value value : values) {
            if (value.test(stack)) {
                return true;
            }
        }
        return false;
    }

    /** Every matching stack, tags expanded over the item registry in registry order. */
    public ItemStack[] getItems() {
        // Recomputed on every call and deduplicated by item for tag entries; the game's class
        // caches the array and drops only repeats of the very same stack object.
        Set<Item> seen = new LinkedHashSet<>();
        List<ItemStack> stacks = new ArrayList<>();
        for (Value value : values) {
            for (ItemStack stack : value.getItems()) {
                if (value instanceof ItemValue || seen.add(stack.getItem())) {
                    stacks.add(stack);
                }
            }
        }
        return stacks.toArray(new ItemStack[0]);
    }

    public boolean isEmpty() {
        return values.length == 0;
    }

    public static Ingredient fromValues(Stream<? extends Value> stream) {
        Value[] values = stream.toArray(Value[]::new);
        return values.length == 0 ? EMPTY : new Ingredient(values);
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return fromValues(stacks.filter(stack -> !stack.isEmpty()).map(ItemValue::new));
    }

    public static Ingredient of(TagKey<Item> tag) {
        return fromValues(Stream.of(new TagValue(tag)));
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Ingredient ingredient && Arrays.equals(values, ingredient.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "Ingredient" + Arrays.toString(values);
    }

    public sealed interface Value permits ItemValue, TagValue {
        List<ItemStack> getItems();

        boolean test(ItemStack stack);
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override
        public List<ItemStack> getItems() {
            return List.of(item);
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(item.getItem());
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ItemValue value && value.item.getItem() == item.getItem() && value.item.getCount() == item.getCount();
        }

        @Override
        public int hashCode() {
            return item.getItem().hashCode();
        }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public List<ItemStack> getItems() {
            // An empty or unknown tag yields no stacks here, where the game's class yields one
            // barrier stack named after the tag; the game also follows the tag's own order, not
            // registry order.
            List<ItemStack> stacks = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (item.builtInRegistryHolder().is(tag)) {
                    stacks.add(new ItemStack(item));
                }
            }
            return stacks;
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(tag);
        }
    }
}
