// Stand-in for com.mojang.serialization.MapDecoder (DataFixerUpper): reads a value from the fields of a map.
package com.mojang.serialization;

public interface MapDecoder<A> {
    <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);
}
