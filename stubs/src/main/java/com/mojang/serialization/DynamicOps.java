// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper): builds and reads one serialized format T.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> input);

    T createMap(Map<T, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<MapLike<T>> getMap(T input);

    default DataResult<Stream<Pair<T, T>>> getMapValues(T input) {
        return getMap(input).map(MapLike::entries);
    }

    /** Adds {@code values} to the map {@code map}; an empty {@code map} starts a new one. */
    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        if (map == null || map.equals(empty())) {
            return DataResult.success(createMap(values));
        }
        return getMapValues(map).map(entries -> {
            Map<T, T> merged = new LinkedHashMap<>();
            entries.forEach(p -> merged.put(p.getFirst(), p.getSecond()));
            merged.putAll(values);
            return createMap(merged);
        });
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder.MapBuilder<>(this);
    }

    /** Rewrites {@code input} into the format of {@code outOps}. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    /** Shared structural conversion used by the ops implementations. */
    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        Map<U, U> map = new LinkedHashMap<>();
        // Throws IllegalStateException when input is not a map, where DataFixerUpper treats it as
        // having no entries and builds an empty map.
        getMapValues(input).getOrThrow().forEach(p -> map.put(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond())));
        return outOps.createMap(map);
    }

    default <U> U convertList(DynamicOps<U> outOps, T input) {
        // Likewise a non-list input throws here instead of becoming an empty list.
        List<U> list = getStream(input).getOrThrow().map(e -> convertTo(outOps, e)).toList();
        return outOps.createList(list.stream());
    }
}
