// Stand-in for com.mojang.serialization.RecordBuilder (DataFixerUpper): collects the fields of a record being encoded.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public interface RecordBuilder<T> {
    RecordBuilder<T> add(String key, T value);

    RecordBuilder<T> add(String key, DataResult<T> value);

    RecordBuilder<T> withErrorsFrom(DataResult<?> result);

    /** Merges the collected fields into {@code prefix} (a map or the empty value). */
    DataResult<T> build(T prefix);

    /** Map-backed builder used by every ops of the stand-in. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> fields = new LinkedHashMap<>();
        private String error;

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public RecordBuilder<T> add(String key, T value) {
            fields.put(ops.createString(key), value);
            return this;
        }

        @Override
        public RecordBuilder<T> add(String key, DataResult<T> value) {
            value.ifSuccess(v -> fields.put(ops.createString(key), v));
            return withErrorsFrom(value);
        }

        @Override
        public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
            result.error().ifPresent(e -> error = error == null ? e.message() : error + "; " + e.message());
            return this;
        }

        @Override
        public DataResult<T> build(T prefix) {
            if (error != null) {
                String message = error;
                return DataResult.error(() -> message);
            }
            return ops.mergeToMap(prefix, fields);
        }
    }
}
