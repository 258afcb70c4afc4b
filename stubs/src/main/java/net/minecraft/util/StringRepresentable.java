// Stand-in for net.minecraft.util.StringRepresentable (Minecraft 1.21.1): values with a serialized name, and the enum codec.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    /** Codec of the enum's constants, written as their {@link #getSerializedName()}. */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    /** Codec of enum constants by serialized name, with a {@link #byName} lookup. */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName = new LinkedHashMap<>();

        public EnumCodec(E[] values) {
            Arrays.stream(values).forEach(e -> byName.put(e.getSerializedName(), e));
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return Codec.STRING.encode(input.getSerializedName(), ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return Codec.STRING.decode(ops, input).flatMap(p -> {
                E value = byName.get(p.getFirst());
                return value != null ? DataResult.success(Pair.of(value, p.getSecond()))
                        : DataResult.error(() -> "Unknown element name: " + p.getFirst());
            });
        }

        @Override
        public String toString() {
            return "EnumCodec" + byName.keySet();
        }
    }
}
