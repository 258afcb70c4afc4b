// Stand-in for net.minecraft.core.component.DataComponentPatch (Minecraft 1.21.1): the components a stack adds to or removes from its item's defaults.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    private static final String REMOVED_PREFIX = "!";

    /** JSON form: {"minecraft:rarity": "uncommon", "!minecraft:lore": {}}; transient components are skipped. */
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(DataComponentPatch input, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> entry : input.map.entrySet()) {
                DataComponentType type = entry.getKey();
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                // A type with no registry id is skipped silently here; Minecraft's patch codec
                // fails with an error for an unregistered component type, while transient types
                // are left out in both.
                if (id == null || type.isTransient()) {
                    continue;
                }
                if (entry.getValue().isEmpty()) {
                    out.put(ops.createString(REMOVED_PREFIX + id), ops.createMap(Map.of()));
                } else {
                    DataResult<T> value = type.codecOrThrow().encodeStart(ops, entry.getValue().get());
                    if (value.isError()) {
                        return value;
                    }
                    out.put(ops.createString(id.toString()), value.getOrThrow());
                }
            }
            return ops.mergeToMap(prefix, out);
        }

        @Override
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
                StringBuilder errors = new StringBuilder();
                entries.forEach(pair -> {
                    String key = ops.getStringValue(pair.getFirst()).result().orElse("");
                    boolean removed = key.startsWith(REMOVED_PREFIX);
                    ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null || type.isTransient()) {
                        errors.append("Unknown data component: ").append(key).append("; ");
                    } else if (removed) {
                        map.put(type, Optional.empty());
                    } else {
                        type.codecOrThrow().parse(ops, pair.getSecond())
                                .ifSuccess(value -> map.put(type, Optional.of(value)))
                                .ifError(e -> errors.append(key).append(": ").append(e.message()).append("; "));
                    }
                });
                if (errors.length() > 0) {
                    return DataResult.error(errors::toString);
                }
                return DataResult.success(Pair.of(map.isEmpty() ? EMPTY : new DataComponentPatch(map), ops.empty()));
            });
        }

        @Override
        public String toString() {
            return "DataComponentPatch";
        }
    };

    private final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof DataComponentPatch patch && map.equals(patch.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
